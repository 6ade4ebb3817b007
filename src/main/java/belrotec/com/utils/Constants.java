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

	/**
	 * These switches are final, so changing them needs a rebuild; the String fields above can be
	 * reassigned at run time.
	 */
	public static final Boolean chatEnabled = true;
	public static final Boolean videoEnabled = false;
	public static final Boolean debugEnabled = false;
	public static final Boolean logEnabled = false;
}
