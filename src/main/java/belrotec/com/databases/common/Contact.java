/*
 * Holds one contact as a bean that matches the CONTACT table mapped by ContactDao, keyed by the
 * SIP number rather than by ID. ContactDao builds it with the eight-argument constructor in column
 * order and writes it back through the getters. BLOCKED and DELETED are kept as nullable integers
 * in the IS_BLOCKED and IS_DELETED columns.
 */
package belrotec.com.databases.common;

public class Contact {

    /** Not-null value. */
    private String SIP_NUMBER;
    /**
     * A plain text column, not the key; the table puts no uniqueness rule on it.
     */
    private String ID;
    private String NAME;
    private String FIRST_NAME;
    private String LAST_NAME;
    private String PICTURE;
    /**
     * Nullable, so an unset flag is stored as NULL rather than 0.
     */
    private Integer BLOCKED;
    private Integer DELETED;

    public Contact() {
    }

    public Contact(String SIP_NUMBER, String ID, String NAME, String FIRST_NAME, String LAST_NAME, String PICTURE,
            Integer BLOCKED, Integer DELETED) {
        this.SIP_NUMBER = SIP_NUMBER;
        this.ID = ID;
        this.NAME = NAME;
        this.FIRST_NAME = FIRST_NAME;
        this.LAST_NAME = LAST_NAME;
        this.PICTURE = PICTURE;
        this.BLOCKED = BLOCKED;
        this.DELETED = DELETED;
    }

    public String getSipNumber() {
        return SIP_NUMBER;
    }

    public void setSipNumber(String SIP_NUMBER) {
        this.SIP_NUMBER = SIP_NUMBER;
    }

    public String getId() {
        return ID;
    }

    public void setId(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return NAME;
    }

    public void setName(String NAME) {
        this.NAME = NAME;
    }

    public String getFirstName() {
        return FIRST_NAME;
    }

    public void setFirstName(String FIRST_NAME) {
        this.FIRST_NAME = FIRST_NAME;
    }

    public String getLastName() {
        return LAST_NAME;
    }

    public void setLastName(String LAST_NAME) {
        this.LAST_NAME = LAST_NAME;
    }

    public String getPicture() {
        return PICTURE;
    }

    public void setPicture(String PICTURE) {
        this.PICTURE = PICTURE;
    }

    public Integer getBlocked() {
        return BLOCKED;
    }

    public void setBlocked(Integer BLOCKED) {
        this.BLOCKED = BLOCKED;
    }

    public Integer getDeleted() {
        return DELETED;
    }

    public void setDeleted(Integer DELETED) {
        this.DELETED = DELETED;
    }

}
