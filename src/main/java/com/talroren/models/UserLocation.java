package com.talroren.models;

/**
 * A meeting member on the map: SIP number, name, the last known position and whether one was
 * received.
 */
public class UserLocation {

    private String sipNumber;
    private String name;
    private float latitude;
    private float longitude;
    private boolean requestedLocation;

    public UserLocation(String sipNumber, String name, float latitude, float longitude, boolean requestedLocation) {
        this.sipNumber = sipNumber;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.requestedLocation = requestedLocation;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public String getName() {
        return name;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public boolean isRequestedLocation() {
        return requestedLocation;
    }

    public void setRequestedLocation(boolean requestedLocation) {
        this.requestedLocation = requestedLocation;
    }
}
