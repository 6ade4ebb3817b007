package facebook;

import com.facebook.SessionDefaultAudience;

/** Stand-in for the bundled simple-Facebook wrapper's FacebookConfiguration and its Builder. */
public class FacebookConfiguration {
    final String appId;
    final String namespace;
    final Permissions[] permissions;
    final SessionDefaultAudience defaultAudience;

    FacebookConfiguration(Builder b) {
        appId = b.appId;
        namespace = b.namespace;
        permissions = b.permissions;
        defaultAudience = b.defaultAudience;
    }

    public static class Builder {
        String appId;
        String namespace;
        Permissions[] permissions = new Permissions[0];
        SessionDefaultAudience defaultAudience = SessionDefaultAudience.FRIENDS;

        /**
         * Here the app id is only stored, and the Facebook stub reads none of these settings,
         * while the wrapper opens its session with them.
         */
        public Builder setAppId(String appId) { this.appId = appId; return this; }
        public Builder setNamespace(String namespace) { this.namespace = namespace; return this; }
        public Builder setPermissions(Permissions[] permissions) { this.permissions = permissions; return this; }
        public Builder setDefaultAudience(SessionDefaultAudience audience) { this.defaultAudience = audience; return this; }
        public FacebookConfiguration build() { return new FacebookConfiguration(this); }
    }
}
