/*
 * Plain data holder for one tracked event: a numeric id, the user guid, the event name, the
 * creation time and free-form metadata (both as strings), and a sync flag. It has getters and
 * setters only, with no checks or logic.
 */
package com.app.android.homepad.pro.dao;

public class Events_tracking {

  private int id;
  private String user_guid;
  private String event_name;
  private String created_at;
  private String meta_data;
  /**
   * A Boolean object rather than a primitive, so it can be null; the no-argument and id-only
   * constructors leave it null, and unboxing it to boolean would then throw NullPointerException.
   */
  private Boolean sync_state;

    public Events_tracking() {
    }

    public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getUser_guid() {
    return user_guid;
  }

  public void setUser_guid(String user_guid) {
    this.user_guid = user_guid;
  }

  public String getEvent_name() {
    return event_name;
  }

  public void setEvent_name(String event_name) {
    this.event_name = event_name;
  }

  public String getCreated_at() {
    return created_at;
  }

  public void setCreated_at(String created_at) {
    this.created_at = created_at;
  }

  public String getMeta_data() {
    return meta_data;
  }

  public void setMeta_data(String meta_data) {
    this.meta_data = meta_data;
  }

    public Events_tracking(int id) {
        this.id=id;
    }

    public Events_tracking(int id, String user_guid, String event_name, String created_at, String meta_data, Boolean sync_state) {
        this.id = id;
        this.user_guid = user_guid;
        this.event_name = event_name;
        this.created_at = created_at;
        this.meta_data = meta_data;
        this.sync_state = sync_state;
    }

    public Boolean getSync_state() {
        return sync_state;
    }

    public void setSync_state(Boolean sync_state) {
        this.sync_state = sync_state;
    }
}
