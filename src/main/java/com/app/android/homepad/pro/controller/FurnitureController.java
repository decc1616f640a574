/*
 * Shows and edits the furniture of one room, backed by the shared RoomFurnitureProperty singleton
 * and greenDAO tables. On construction, initRoomFurniture first writes any furniture still held in
 * the singleton to the database. It then clears the singleton and reloads the given room's rows
 * with titles looked up from their reference codes. The add button lists the furniture names for
 * this room's type; a pick adds a RoomFurniture to the singleton only. New picks reach the
 * database only when savePreviousData runs, for example at the next initRoomFurniture with a
 * non-empty singleton.
 */
package com.app.android.homepad.pro.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.FurnitureItemAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.RoomsFurniture;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.propertyinspection.RoomFurnitureProperty;
import com.app.android.homepad.pro.view.FurnitureView;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class FurnitureController {

	public ListView lView;
	private	Button quick;
	DaoSession daoSession;
	RoomsDao roomsDao;
	RoomFurnitureProperty mRoomFurnitureProperty; 
	ArrayList<RoomFurniture>furnitureList ;
	private FurnitureItemAdapter furnitureItemAdapter;
	RoomsFurniture fur;
	RoomsList roomList;
   private FurnitureView mainView;
   private PIRooms room;
   	int roomID;

	/**
	 * Furniture View Part
	 * 
	 * @param mainView
	 */
	public FurnitureController(final FurnitureView mainView, final PIRooms roomObject) {

		this.mainView = mainView;
		this.room = roomObject;
		mRoomFurnitureProperty = RoomFurnitureProperty.getInstance();
		furnitureList = new ArrayList<>();
		roomList = new RoomsList(mainView.getContext(), 1);
		fur=new RoomsFurniture(mainView.getContext(),1);
		daoSession=InspectionDao.getDaoSession(mainView.getContext());
		 roomsDao = daoSession.getRoomsDao();
		// Registered before loading, so the singleton can notify this adapter as rows are added.
		this.furnitureItemAdapter = new FurnitureItemAdapter(mainView.getContext(), mRoomFurnitureProperty.getAllRoomFurniture(), roomObject);
		mRoomFurnitureProperty.registerAdatper(furnitureItemAdapter);
		initRoomFurniture(roomObject, mRoomFurnitureProperty);
		furnitureItemAdapter.notifyDataSetChanged();
		// Expects a Rooms row whose id equals the room's room_id; its section title selects the
		// room type whose furniture names are offered.
		Rooms r=roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(roomObject.getRoom_id())).unique();
		// The names are computed once here; later changes to the room type are not reflected in
		// the dialog.
		final String[] furniture_items=fur.getRoomFurniture(roomList.getRoomObject(r.getSectionTitle()));
		quick=(Button)mainView.findViewById(R.id.add_furniture_btn);
		quick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
		    
		   AlertDialog.Builder builder = new AlertDialog.Builder(mainView.getContext());
		  
		    builder.setTitle("Make your selection");
		  
		    // Specify the list array and the listener through which to
		    // receive callbacks when an item is selected
		    builder.setItems(furniture_items, new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            // The 'which' argument contains the index position
		            // of the selected item
		        	RoomFurniture furniture = new RoomFurniture();
		 			if ( fur!= null) {

		 				String title = furniture_items[which];

		 				furniture.setSectionTitle(title);
		 				// Links the furniture to the PIRooms id, which is also the key
		 				// initRoomFurniture loads by.
		 				furniture.setRoom_id(room.getId());

		 				// The reference code is looked up from the chosen title, and stored rows
		 				// are later reloaded by this code.
		 				furniture.setType_ref_code(fur.getRoomFurnitureRefCode(title));
		 				
		 				mRoomFurnitureProperty.addRoomFurniture(furniture);
		 			}
		 			
		 					furnitureItemAdapter.notifyDataSetChanged();
		        }
		    });
		  
		    // Create the alert dialog
		    AlertDialog dialog = builder.create();
		    dialog.show();
			}
		});

		lView = (ListView) mainView.findViewById(R.id.furniture_list);
		lView.setAdapter(furnitureItemAdapter);
	}
	
	/**
	 * Replaces a room's stored furniture: every stored row with the same room id as the first held
	 * item is deleted, then every held item is inserted. It assumes all held items belong to that
	 * one room and throws if none are held.
	 */
	public void savePreviousData(RoomFurnitureProperty furniture)
	{
		
		List<RoomFurniture> _room = furniture.getAllRoomFurniture();
		AbstractDao<RoomFurniture, Long> alreadyAvailableRooms = daoSession.getRoomFurnitureDao();

		// Loads every furniture row and filters by room id in memory.
		List<RoomFurniture> roomList = (ArrayList<RoomFurniture>) alreadyAvailableRooms.queryBuilder().list();
		RoomFurniture r=new RoomFurniture();
		for (int i = 0; i < roomList.size(); i++) {
			r = roomList.get(i);
			if ( r.getRoom_id()==_room.get(0).getRoom_id()) {
				alreadyAvailableRooms.delete(r);
			}

		}
		
		for (RoomFurniture l_room : _room) {
			alreadyAvailableRooms.insert(l_room);
		}
		
								
	}
	
	/**
	 * Saves pending furniture, clears the singleton and loads this room's rows. If the room has no
	 * id, nothing is loaded. If the query fails, the error is printed and furnitureList is set to
	 * null.
	 */
	public void initRoomFurniture(PIRooms roomObj,RoomFurnitureProperty furnitureProperty)
	{
		
		if(furnitureProperty!=null)
		if( !furnitureProperty.getAllItems().isEmpty())
		{
			savePreviousData(furnitureProperty);
		}
			furnitureProperty.clearAllData();
			AbstractDao<RoomFurniture, Long> adapter = daoSession
					.getRoomFurnitureDao();
			if(roomObj.getId()!=null)
			{
				try {
					furnitureList = (ArrayList<RoomFurniture>) adapter
							.queryBuilder()
							.where(RoomFurnitureDao.Properties.Room_id.eq(roomObj.getId()))
							.list();
					for (RoomFurniture l_room : furnitureList) {
						// Titles are rebuilt from the stored reference code rather than taken from
						// the stored title.
						String title = fur
								.getRoomFurnitureTitle(l_room.getType_ref_code());
						l_room.setSectionTitle(title);
						furnitureProperty.addRoomFurniture(l_room);
					}
				} catch (Exception e) {
					e.printStackTrace();
					furnitureList = null;

				}
			}
			
		}

}
