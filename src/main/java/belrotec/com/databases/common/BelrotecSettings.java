/*
 * Plain data holder for one settings row. BelrotecSettingsDao builds it from a cursor through the
 * eleven-argument constructor or the setters, and reads it through the getters when it binds an
 * insert or update. The constructor's parameter order must therefore stay the same as the column
 * order the DAO reads.
 */
package belrotec.com.databases.common;

/**
 * Entity for the BELROTEC_SETTINGS table, with one row per sipNumber, the NOT NULL primary key.
 * Every field is boxed. A null field is skipped when binding, stored as SQL NULL, and read back as
 * null rather than 0.
 */
public class BelrotecSettings {
	/**
	 * Primary-key value. The DAO returns it as the entity key after an insert and uses it to find
	 * the row for update and delete.
	 */
	private String sipNumber;
	private Integer readStatus;
	private String softwareVersion;
	private Integer documentPermission;
	private Integer translatePermission;
	private Integer videoPermission;
	private Integer groupChatPermission;
	private Integer groupCallPermission;
	private Integer gamePermission;
	/**
	 * Held in one TEXT column. The DAO stores and returns the string exactly as given and never
	 * parses it.
	 */
	private String listStickerPermission;
	private String listGamePermission;

	/**
	 * Leaves every field null. saveSettings in the DAO fills it through the setters before
	 * inserting it.
	 */
	public BelrotecSettings() {
		super();
	}

	/**
	 * Argument order is column order 0 to 10, the order in which readEntity passes cursor values.
	 * If two Integer parameters were swapped here without the same change in the DAO, it would
	 * still compile, and values would silently land in the wrong fields.
	 */
	public BelrotecSettings(String sipNumber, Integer readStatus, String softwareVersion, Integer documentPermission,
			Integer translatePermission, Integer videoPermission, Integer groupChatPermission,
			Integer groupCallPermission, Integer gamePermission, String listStickerPermission,
			String listGamePermission) {
		super();
		this.sipNumber = sipNumber;
		this.readStatus = readStatus;
		this.softwareVersion = softwareVersion;
		this.documentPermission = documentPermission;
		this.translatePermission = translatePermission;
		this.videoPermission = videoPermission;
		this.groupChatPermission = groupChatPermission;
		this.groupCallPermission = groupCallPermission;
		this.gamePermission = gamePermission;
		this.listStickerPermission = listStickerPermission;
		this.listGamePermission = listGamePermission;
	}

	public String getSipNumber() {
		return this.sipNumber;
	}

	public void setSipNumber(String sipNumber) {
		this.sipNumber = sipNumber;
	}

	public Integer getReadStatus() {
		return this.readStatus;
	}

	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
	}

	public String getSoftwareVersion() {
		return this.softwareVersion;
	}

	public void setSoftwareVersion(String version) {
		this.softwareVersion = version;
	}

	public Integer getDocumentPermission() {
		return this.documentPermission;
	}

	public void setDocumentPermission(Integer documentPermission) {
		this.documentPermission = documentPermission;
	}

	public Integer getTranslatePermission() {
		return this.translatePermission;
	}

	public void setTranslatePermission(Integer translatePermission) {
		this.translatePermission = translatePermission;
	}

	public Integer getVideoPermission() {
		return this.videoPermission;
	}

	public void setVideoPermission(Integer videoPermission) {
		this.videoPermission = videoPermission;
	}

	public Integer getGroupChatPermission() {
		return this.groupChatPermission;
	}

	public void setGroupChatPermission(Integer groupChatPermission) {
		this.groupChatPermission = groupChatPermission;
	}

	public Integer getGroupCallPermission() {
		return this.groupCallPermission;
	}

	public void setGroupCallPermission(Integer groupCallPermission) {
		this.groupCallPermission = groupCallPermission;
	}

	public Integer getGamePermission() {
		return this.gamePermission;
	}

	public void setGamePermission(Integer gamePermission) {
		this.gamePermission = gamePermission;
	}

	public String getListStickerPermission() {
		return this.listStickerPermission;
	}

	public void setListStickerPermission(String listStickerPermission) {
		this.listStickerPermission = listStickerPermission;
	}

	public String getListGamePermission() {
		return this.listGamePermission;
	}

	public void setListGamePermission(String listGamePermission) {
		this.listGamePermission = listGamePermission;
	}

}
