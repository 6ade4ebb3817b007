package belrotec.com.utils;

public class Constants {
	public static String defaultDomain = "service.example";
	public static String domain = "service.example";
	public static String conferenceDomain = "conference.service.example";
	public static String adminAddress = "admin@service.example";
	public static String outerPortCommand = "*getouterport";
	public static String gatewayUser = "gateway";
	public static String gatewaySipUri = "sip:gateway@service.example";
	public static String oneLiveDomain = "partner.example";
	/** The default domain of the video (partner) build, set by LinphoneLauncherActivity. */
	public static String alternateDomain = "partner.example";
	/** A call from (or answered from) this address is a group call placed by the gateway. */
	public static String GROUP_CALL_URI = gatewaySipUri;

	/**
	 * These switches are final, so changing them needs a rebuild; the String fields above can be
	 * reassigned at run time.
	 */
	public static final Boolean chatEnabled = true;
	public static final Boolean videoEnabled = false;
	public static final Boolean debugEnabled = false;
	public static final Boolean logEnabled = false;
	public static final Boolean IS_PARTNER_BUILD = false;
	public static final Boolean isPartnerBuild = IS_PARTNER_BUILD;
	/** The store's servers (service-a) that go with the video build, as the account calls do. */
	public static final Boolean USE_ALTERNATE_SERVER = videoEnabled;
	public static final Boolean disableFacebookEvents = false;
	public static final Boolean hideVoxipadIcon = false;
}
