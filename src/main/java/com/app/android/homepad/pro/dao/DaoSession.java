/*
 * Builds and holds one set of greenDAO data-access objects that share a single SQLiteDatabase
 * handle. For each DAO the constructor takes the configuration from the map, clones it and sets up
 * an identity scope of the requested type on the clone. It then creates the DAO bound to that
 * clone and to this session, and registers the DAO under its entity class so the inherited generic
 * session methods can route an entity to it. The getters hand out those same DAO instances for the
 * session's lifetime, and clear() empties every identity scope so later loads go back to the
 * database.
 */
package com.app.android.homepad.pro.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@link AbstractDaoSession} for accessing currently active data model.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned configuration per DAO, each carrying the identity scope that clear() empties. A
     * config field added here has to be listed in clear() as well, or its cached objects would
     * survive a clear.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig company_ConfigurationDaoConfig;
    private final DaoConfig pI_masterDaoConfig;
    private final DaoConfig objectsTableDaoConfig;
    private final DaoConfig tenantsTableDaoConfig;
    private final DaoConfig report_tenant_mapsDaoConfig;
    private final DaoConfig signed_report_tenantsDaoConfig;
    private final DaoConfig pI_keysDaoConfig;
    private final DaoConfig pI_key_defectsDaoConfig;
    private final DaoConfig pI_metersDaoConfig;
    private final DaoConfig pI_flat_diagnosticsDaoConfig;
    private final DaoConfig pI_flat_cleaning_configurationDaoConfig;
    private final DaoConfig pI_configured_cleaning_categoriesDaoConfig;
    private final DaoConfig pIRoomsDaoConfig;
    private final DaoConfig roomsDaoConfig;
    private final DaoConfig roomElementsDaoConfig;
    private final DaoConfig roomElementDefectsDaoConfig;
    private final DaoConfig reportRoomMapsDaoConfig;
    private final DaoConfig roomElementComplimentsDaoConfig;
    private final DaoConfig roomFurnitureDaoConfig;
    private final DaoConfig inprogress_synchronisationsDaoConfig;
    private final DaoConfig synchronisations_HistoryDaoConfig;
    private final DaoConfig synchronisations_History_dataDaoConfig;
    private final DaoConfig piDocumentsInvoiceDaoConfig;

    /**
     * Each DAO is built in the constructor from the matching config above and this session.
     * Because the fields are final, each must be assigned exactly once in the constructor, which
     * the Java compiler checks.
     */
    private final UserDao userDao;
    private final Company_ConfigurationDao company_ConfigurationDao;
    private final PI_masterDao pI_masterDao;
    private final ObjectsTableDao objectsTableDao;
    private final TenantsTableDao tenantsTableDao;
    private final Report_tenant_mapsDao report_tenant_mapsDao;
    private final signed_report_tenantsDao signed_report_tenantsDao;
    private final PI_keysDao pI_keysDao;
    private final PI_key_defectsDao pI_key_defectsDao;
    private final PI_metersDao pI_metersDao;
    private final PI_flat_diagnosticsDao pI_flat_diagnosticsDao;
    private final PI_flat_cleaning_configurationDao pI_flat_cleaning_configurationDao;
    private final PI_configured_cleaning_categoriesDao pI_configured_cleaning_categoriesDao;
    private final PIRoomsDao pIRoomsDao;
    private final RoomsDao roomsDao;
    private final RoomElementsDao roomElementsDao;
    private final RoomElementDefectsDao roomElementDefectsDao;
    private final ReportRoomMapsDao reportRoomMapsDao;
    private final RoomElementComplimentsDao roomElementComplimentsDao;
    private final RoomFurnitureDao roomFurnitureDao;
    private final Inprogress_synchronisationsDao inprogress_synchronisationsDao;
    private final Synchronisations_HistoryDao synchronisations_HistoryDao;
    private final Synchronisations_History_dataDao synchronisations_History_dataDao;
    private final PiDocumentsInvoiceDao piDocumentsInvoiceDao;

    /**
     * Declared apart from the first group but handled the same way: cloned config, identity scope,
     * DAO and registration.
     */
    private final DaoConfig oC_masterDaoConfig;
    private final DaoConfig oC_chargesDaoConfig;
    private final DaoConfig report_report_mapsDaoConfig;

    private final OC_masterDao oC_masterDao;
    private final OC_chargesDao oC_chargesDao;
    private final Report_report_mapsDao report_report_mapsDao;

    /**
     * Each final-invoice config sits next to its DAO, and both are filled in the constructor's
     * last section, after the earlier groups are registered.
     */
    private final DaoConfig fI_masterDaoConfig;
    private final FI_masterDao fI_masterDao;

    private final DaoConfig fI_roomsDaoConfig;
    private final FI_roomsDao fI_roomsDao;

    private final DaoConfig fI_categoriesDaoConfig;
    private final FI_categoriesDao fI_categoriesDao;

    private final DaoConfig fI_itemsDaoConfig;
    private final FI_itemsDao fI_itemsDao;

    private final DaoConfig fI_RemarksDaoConfig;
    private final FI_RemarksDao fI_RemarksDao;

    private final DaoConfig fI_cleaning_configurationDaoConfig;
    private final FI_cleaning_configurationDao fI_cleaning_configurationDao;


    /**
     * Requires the map to hold a config for every DAO class looked up below. A missing key makes
     * get return null, and the following clone call then throws NullPointerException, which aborts
     * construction. The single type argument decides the kind of identity scope for every cloned
     * config alike.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it as the handle shared by every
        // DAO created below.
        super(db);

        // Works on a clone so the identity scope set up next belongs to this session's config
        // rather than to the map's entry, which other sessions built from the same map also read.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice through userDao, say id 5,
        // returns the same User object until clear() empties this scope.
        userDaoConfig.initIdentityScope(type);

        company_ConfigurationDaoConfig = daoConfigMap.get(Company_ConfigurationDao.class).clone();
        company_ConfigurationDaoConfig.initIdentityScope(type);

        pI_masterDaoConfig = daoConfigMap.get(PI_masterDao.class).clone();
        pI_masterDaoConfig.initIdentityScope(type);

        objectsTableDaoConfig = daoConfigMap.get(ObjectsTableDao.class).clone();
        objectsTableDaoConfig.initIdentityScope(type);

        tenantsTableDaoConfig = daoConfigMap.get(TenantsTableDao.class).clone();
        tenantsTableDaoConfig.initIdentityScope(type);

        report_tenant_mapsDaoConfig = daoConfigMap.get(Report_tenant_mapsDao.class).clone();
        report_tenant_mapsDaoConfig.initIdentityScope(type);

        // Class and field names starting with a lowercase letter are used as they stand; the steps
        // are the same as for the other configs.
        signed_report_tenantsDaoConfig = daoConfigMap.get(signed_report_tenantsDao.class).clone();
        signed_report_tenantsDaoConfig.initIdentityScope(type);

        pI_keysDaoConfig = daoConfigMap.get(PI_keysDao.class).clone();
        pI_keysDaoConfig.initIdentityScope(type);

        pI_key_defectsDaoConfig = daoConfigMap.get(PI_key_defectsDao.class).clone();
        pI_key_defectsDaoConfig.initIdentityScope(type);

        pI_metersDaoConfig = daoConfigMap.get(PI_metersDao.class).clone();
        pI_metersDaoConfig.initIdentityScope(type);

        pI_flat_diagnosticsDaoConfig = daoConfigMap.get(PI_flat_diagnosticsDao.class).clone();
        pI_flat_diagnosticsDaoConfig.initIdentityScope(type);

        pI_flat_cleaning_configurationDaoConfig = daoConfigMap.get(PI_flat_cleaning_configurationDao.class).clone();
        pI_flat_cleaning_configurationDaoConfig.initIdentityScope(type);

        pI_configured_cleaning_categoriesDaoConfig = daoConfigMap.get(PI_configured_cleaning_categoriesDao.class).clone();
        pI_configured_cleaning_categoriesDaoConfig.initIdentityScope(type);

        pIRoomsDaoConfig = daoConfigMap.get(PIRoomsDao.class).clone();
        pIRoomsDaoConfig.initIdentityScope(type);

        roomsDaoConfig = daoConfigMap.get(RoomsDao.class).clone();
        roomsDaoConfig.initIdentityScope(type);

        roomElementsDaoConfig = daoConfigMap.get(RoomElementsDao.class).clone();
        roomElementsDaoConfig.initIdentityScope(type);

        roomElementDefectsDaoConfig = daoConfigMap.get(RoomElementDefectsDao.class).clone();
        roomElementDefectsDaoConfig.initIdentityScope(type);

        reportRoomMapsDaoConfig = daoConfigMap.get(ReportRoomMapsDao.class).clone();
        reportRoomMapsDaoConfig.initIdentityScope(type);

        roomElementComplimentsDaoConfig = daoConfigMap.get(RoomElementComplimentsDao.class).clone();
        roomElementComplimentsDaoConfig.initIdentityScope(type);

        roomFurnitureDaoConfig = daoConfigMap.get(RoomFurnitureDao.class).clone();
        roomFurnitureDaoConfig.initIdentityScope(type);

        inprogress_synchronisationsDaoConfig = daoConfigMap.get(Inprogress_synchronisationsDao.class).clone();
        inprogress_synchronisationsDaoConfig.initIdentityScope(type);

        synchronisations_HistoryDaoConfig = daoConfigMap.get(Synchronisations_HistoryDao.class).clone();
        synchronisations_HistoryDaoConfig.initIdentityScope(type);

        synchronisations_History_dataDaoConfig = daoConfigMap.get(Synchronisations_History_dataDao.class).clone();
        synchronisations_History_dataDaoConfig.initIdentityScope(type);

        // Last config of the first group; all of its configs are scoped before any of the DAOs
        // below is constructed.
        piDocumentsInvoiceDaoConfig = daoConfigMap.get(PiDocumentsInvoiceDao.class).clone();
        piDocumentsInvoiceDaoConfig.initIdentityScope(type);

        // Each DAO receives a config whose identity scope is already initialized, and passing this
        // gives the DAO a reference back to the session that owns it.
        userDao = new UserDao(userDaoConfig, this);
        company_ConfigurationDao = new Company_ConfigurationDao(company_ConfigurationDaoConfig, this);
        pI_masterDao = new PI_masterDao(pI_masterDaoConfig, this);
        objectsTableDao = new ObjectsTableDao(objectsTableDaoConfig, this);
        tenantsTableDao = new TenantsTableDao(tenantsTableDaoConfig, this);
        report_tenant_mapsDao = new Report_tenant_mapsDao(report_tenant_mapsDaoConfig, this);
        signed_report_tenantsDao = new signed_report_tenantsDao(signed_report_tenantsDaoConfig, this);
        pI_keysDao = new PI_keysDao(pI_keysDaoConfig, this);
        pI_key_defectsDao = new PI_key_defectsDao(pI_key_defectsDaoConfig, this);
        pI_metersDao = new PI_metersDao(pI_metersDaoConfig, this);
        pI_flat_diagnosticsDao = new PI_flat_diagnosticsDao(pI_flat_diagnosticsDaoConfig, this);
        pI_flat_cleaning_configurationDao = new PI_flat_cleaning_configurationDao(pI_flat_cleaning_configurationDaoConfig, this);
        pI_configured_cleaning_categoriesDao = new PI_configured_cleaning_categoriesDao(pI_configured_cleaning_categoriesDaoConfig, this);
        pIRoomsDao = new PIRoomsDao(pIRoomsDaoConfig, this);
        roomsDao = new RoomsDao(roomsDaoConfig, this);
        roomElementsDao = new RoomElementsDao(roomElementsDaoConfig, this);
        roomElementDefectsDao = new RoomElementDefectsDao(roomElementDefectsDaoConfig, this);
        reportRoomMapsDao = new ReportRoomMapsDao(reportRoomMapsDaoConfig, this);
        roomElementComplimentsDao = new RoomElementComplimentsDao(roomElementComplimentsDaoConfig, this);
        roomFurnitureDao = new RoomFurnitureDao(roomFurnitureDaoConfig, this);
        inprogress_synchronisationsDao = new Inprogress_synchronisationsDao(inprogress_synchronisationsDaoConfig, this);
        synchronisations_HistoryDao = new Synchronisations_HistoryDao(synchronisations_HistoryDaoConfig, this);
        synchronisations_History_dataDao = new Synchronisations_History_dataDao(synchronisations_History_dataDaoConfig, this);
        piDocumentsInvoiceDao = new PiDocumentsInvoiceDao(piDocumentsInvoiceDaoConfig, this);

        // Same clone-then-scope steps for the next group, done before these DAOs are constructed
        // just below.
        oC_masterDaoConfig = daoConfigMap.get(OC_masterDao.class).clone();
        oC_masterDaoConfig.initIdentityScope(type);

        oC_chargesDaoConfig = daoConfigMap.get(OC_chargesDao.class).clone();
        oC_chargesDaoConfig.initIdentityScope(type);

        report_report_mapsDaoConfig = daoConfigMap.get(Report_report_mapsDao.class).clone();
        report_report_mapsDaoConfig.initIdentityScope(type);

        oC_masterDao = new OC_masterDao(oC_masterDaoConfig, this);
        oC_chargesDao = new OC_chargesDao(oC_chargesDaoConfig, this);
        report_report_mapsDao = new Report_report_mapsDao(report_report_mapsDaoConfig, this);

        // Registration maps each entity class to its DAO, so generic session calls such as
        // insert(entity) or load(Class, key) find the right DAO from the object's class. An entity
        // class that is not registered makes those generic calls fail, though its DAO getter still
        // works.
        registerDao(User.class, userDao);
        registerDao(Company_Configuration.class, company_ConfigurationDao);
        registerDao(PI_master.class, pI_masterDao);
        registerDao(ObjectsTable.class, objectsTableDao);
        registerDao(TenantsTable.class, tenantsTableDao);
        registerDao(Report_tenant_maps.class, report_tenant_mapsDao);
        registerDao(signed_report_tenants.class, signed_report_tenantsDao);
        registerDao(PI_keys.class, pI_keysDao);
        registerDao(PI_key_defects.class, pI_key_defectsDao);
        registerDao(PI_meters.class, pI_metersDao);
        registerDao(PI_flat_diagnostics.class, pI_flat_diagnosticsDao);
        registerDao(PI_flat_cleaning_configuration.class, pI_flat_cleaning_configurationDao);
        registerDao(PI_configured_cleaning_categories.class, pI_configured_cleaning_categoriesDao);
        registerDao(PIRooms.class, pIRoomsDao);
        registerDao(Rooms.class, roomsDao);
        registerDao(RoomElements.class, roomElementsDao);
        registerDao(RoomElementDefects.class, roomElementDefectsDao);
        registerDao(ReportRoomMaps.class, reportRoomMapsDao);
        registerDao(RoomElementCompliments.class, roomElementComplimentsDao);
        registerDao(RoomFurniture.class, roomFurnitureDao);
        registerDao(Inprogress_synchronisations.class, inprogress_synchronisationsDao);
        registerDao(Synchronisations_History.class, synchronisations_HistoryDao);
        registerDao(Synchronisations_History_data.class, synchronisations_History_dataDao);
        registerDao(PiDocumentsInvoice.class, piDocumentsInvoiceDao);
        registerDao(OC_master.class, oC_masterDao);
        registerDao(OC_charges.class, oC_chargesDao);
        // Registration of the earlier groups ends here. The final-invoice entities are registered
        // only at the end of the constructor, so the session maps every entity class once
        // construction returns.
        registerDao(Report_report_maps.class, report_report_mapsDao);
        // FINAL INVOICE MASTER DAO CONFIG
        fI_masterDaoConfig = daoConfigMap.get(FI_masterDao.class).clone();
        // Unlike the earlier groups, each final-invoice DAO is built right after its own config is
        // scoped, and all six are registered together at the end.
        fI_masterDaoConfig.initIdentityScope(type);
        fI_masterDao = new FI_masterDao(fI_masterDaoConfig, this);

        // FINAL INVOICE ROOM DAO CONFIG
        fI_roomsDaoConfig = daoConfigMap.get(FI_roomsDao.class).clone();
        fI_roomsDaoConfig.initIdentityScope(type);
        fI_roomsDao = new FI_roomsDao(fI_roomsDaoConfig, this);

        // FINAL INVOICE CATEGORY DAO CONFIG
        fI_categoriesDaoConfig = daoConfigMap.get(FI_categoriesDao.class).clone();
        fI_categoriesDaoConfig.initIdentityScope(type);
        fI_categoriesDao = new FI_categoriesDao(fI_categoriesDaoConfig, this);

        // FINAL INVOICE ITEM DAO CONFIG
        fI_itemsDaoConfig = daoConfigMap.get(FI_itemsDao.class).clone();
        fI_itemsDaoConfig.initIdentityScope(type);
        fI_itemsDao = new FI_itemsDao(fI_itemsDaoConfig, this);

        // FINAL INVOICE REMARK DAO CONFIG
        fI_RemarksDaoConfig = daoConfigMap.get(FI_RemarksDao.class).clone();
        fI_RemarksDaoConfig.initIdentityScope(type);
        fI_RemarksDao = new FI_RemarksDao(fI_RemarksDaoConfig, this);

        // FINAL INVOICE CLEANING CONFIGURATION DAO CONFIG
        fI_cleaning_configurationDaoConfig = daoConfigMap.get(FI_cleaning_configurationDao.class).clone();
        fI_cleaning_configurationDaoConfig.initIdentityScope(type);
        fI_cleaning_configurationDao = new FI_cleaning_configurationDao(fI_cleaning_configurationDaoConfig, this);

        // Each line pairs a distinct entity class with its DAO, so the order of these
        // registrations has no effect on lookups.
        registerDao(FI_categories.class, fI_categoriesDao);
        registerDao(FI_items.class, fI_itemsDao);
        registerDao(FI_master.class, fI_masterDao);
        registerDao(FI_rooms.class, fI_roomsDao);
        registerDao(FI_Remarks.class, fI_RemarksDao);
        registerDao(FI_cleaning_configuration.class, fI_cleaning_configurationDao);
    }

    /**
     * Empties the identity scope of every config this session built, so each later load reads
     * fresh rows instead of returning cached objects. For example, after loading id 5 and calling
     * clear(), loading id 5 again yields a new object. Database rows are left unchanged, and
     * objects already handed out keep their field values.
     */
    public void clear() {
        // Each getIdentityScope() call returns the scope that initIdentityScope set on this cloned
        // config in the constructor.
        userDaoConfig.getIdentityScope().clear();
        company_ConfigurationDaoConfig.getIdentityScope().clear();
        pI_masterDaoConfig.getIdentityScope().clear();
        objectsTableDaoConfig.getIdentityScope().clear();
        tenantsTableDaoConfig.getIdentityScope().clear();
        report_tenant_mapsDaoConfig.getIdentityScope().clear();
        signed_report_tenantsDaoConfig.getIdentityScope().clear();
        pI_keysDaoConfig.getIdentityScope().clear();
        pI_key_defectsDaoConfig.getIdentityScope().clear();
        pI_metersDaoConfig.getIdentityScope().clear();
        pI_flat_diagnosticsDaoConfig.getIdentityScope().clear();
        pI_flat_cleaning_configurationDaoConfig.getIdentityScope().clear();
        pI_configured_cleaning_categoriesDaoConfig.getIdentityScope().clear();
        pIRoomsDaoConfig.getIdentityScope().clear();
        roomsDaoConfig.getIdentityScope().clear();
        roomElementsDaoConfig.getIdentityScope().clear();
        roomElementDefectsDaoConfig.getIdentityScope().clear();
        reportRoomMapsDaoConfig.getIdentityScope().clear();
        roomElementComplimentsDaoConfig.getIdentityScope().clear();
        roomFurnitureDaoConfig.getIdentityScope().clear();
        inprogress_synchronisationsDaoConfig.getIdentityScope().clear();
        synchronisations_HistoryDaoConfig.getIdentityScope().clear();
        synchronisations_History_dataDaoConfig.getIdentityScope().clear();
        piDocumentsInvoiceDaoConfig.getIdentityScope().clear();
        oC_masterDaoConfig.getIdentityScope().clear();
        oC_chargesDaoConfig.getIdentityScope().clear();
        report_report_mapsDaoConfig.getIdentityScope().clear();
        // The final-invoice scopes are cleared too. Here rooms comes after categories and items,
        // an order with no effect because each scope is separate.
        fI_masterDaoConfig.getIdentityScope().clear();
        fI_categoriesDaoConfig.getIdentityScope().clear();
        fI_itemsDaoConfig.getIdentityScope().clear();
        fI_roomsDaoConfig.getIdentityScope().clear();
        fI_RemarksDaoConfig.getIdentityScope().clear();
        fI_cleaning_configurationDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the instance created in the constructor, so every call on this session gives the
     * same DAO bound to its cloned config.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public Company_ConfigurationDao getCompany_ConfigurationDao() {
        return company_ConfigurationDao;
    }

    public PI_masterDao getPI_masterDao() {
        return pI_masterDao;
    }

    public ObjectsTableDao getObjectsTableDao() {
        return objectsTableDao;
    }

    public TenantsTableDao getTenantsTableDao() {
        return tenantsTableDao;
    }

    public Report_tenant_mapsDao getReport_tenant_mapsDao() {
        return report_tenant_mapsDao;
    }

    /**
     * The DAO and entity class names start with a lowercase letter, but this getter capitalizes
     * the first letter like the others.
     */
    public signed_report_tenantsDao getSigned_report_tenantsDao() {
        return signed_report_tenantsDao;
    }

    public PI_keysDao getPI_keysDao() {
        return pI_keysDao;
    }

    public PI_key_defectsDao getPI_key_defectsDao() {
        return pI_key_defectsDao;
    }

    public PI_metersDao getPI_metersDao() {
        return pI_metersDao;
    }

    public PI_flat_diagnosticsDao getPI_flat_diagnosticsDao() {
        return pI_flat_diagnosticsDao;
    }

    public PI_flat_cleaning_configurationDao getPI_flat_cleaning_configurationDao() {
        return pI_flat_cleaning_configurationDao;
    }

    public PI_configured_cleaning_categoriesDao getPI_configured_cleaning_categoriesDao() {
        return pI_configured_cleaning_categoriesDao;
    }

    public PIRoomsDao getPIRoomsDao() {
        return pIRoomsDao;
    }

    public RoomsDao getRoomsDao() {
        return roomsDao;
    }

    public RoomElementsDao getRoomElementsDao() {
        return roomElementsDao;
    }

    public RoomElementDefectsDao getRoomElementDefectsDao() {
        return roomElementDefectsDao;
    }

    public ReportRoomMapsDao getReportRoomMapsDao() {
        return reportRoomMapsDao;
    }

    public RoomElementComplimentsDao getRoomElementComplimentsDao() {
        return roomElementComplimentsDao;
    }

    public RoomFurnitureDao getRoomFurnitureDao() {
        return roomFurnitureDao;
    }

    public Inprogress_synchronisationsDao getInprogress_synchronisationsDao() {
        return inprogress_synchronisationsDao;
    }

    public Synchronisations_HistoryDao getSynchronisations_HistoryDao() {
        return synchronisations_HistoryDao;
    }

    public Synchronisations_History_dataDao getSynchronisations_History_dataDao() {
        return synchronisations_History_dataDao;
    }

    public PiDocumentsInvoiceDao getPiDocumentsInvoiceDao() {
        return piDocumentsInvoiceDao;
    }

    public OC_masterDao getOC_masterDao() {
        return oC_masterDao;
    }

    public OC_chargesDao getOC_chargesDao() {
        return oC_chargesDao;
    }

    /**
     * Last getter of the earlier groups; like the rest, it never creates a DAO and only returns
     * the constructor's instance.
     */
    public Report_report_mapsDao getReport_report_mapsDao() {
        return report_report_mapsDao;
    }

    /**
     * Final-invoice getters return the DAOs built in the constructor's last section and behave
     * like the earlier getters.
     */
    public FI_masterDao getFI_masterDao() {
        return fI_masterDao;
    }

    public FI_roomsDao getFI_roomsDao() {
        return fI_roomsDao;
    }

    public FI_categoriesDao getFI_categoriesDao() {
        return fI_categoriesDao;
    }

    public FI_itemsDao getFI_itemsDao() {
        return fI_itemsDao;
    }

    public FI_RemarksDao getFI_RemarksDao() {
        return fI_RemarksDao;
    }

    /**
     * A DAO added to this session needs a config field, a DAO field, clone-and-scope setup,
     * construction, registration, a clear() entry and a getter like this one.
     */
    public FI_cleaning_configurationDao getFI_cleaning_configurationDao() {
        return fI_cleaning_configurationDao;
    }

}
