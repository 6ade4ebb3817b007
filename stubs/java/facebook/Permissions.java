package facebook;

/** Stand-in for the bundled simple-Facebook wrapper's Permissions (the ones the app asks for). */
public enum Permissions {
    EMAIL, USER_PHOTOS, USER_BIRTHDAY, USER_LOCATION, PUBLISH_ACTION, PUBLISH_STREAM
}
