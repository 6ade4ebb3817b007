/*
 * Carries a premium account's type name, type number, end time, per-feature integer values, and
 * sticker and game strings, all with defaults and exposed read-only.
 */
package belrotec.com.network_services.models.response;

import java.io.Serializable;

public class AccountPremium implements Serializable {

    private static final long serialVersionUID = 3790717505065723499L;
    private String accountTypeName = "";
    /**
     * Boxed Long with a 0L default, so getEndPremiumTime returns 0 rather than null unless the
     * field is overwritten.
     */
    private Long endPremiumTime = 0L;
    /**
     * Stays -1 when no account type was ever assigned.
     */
    private int accountType = -1;

    private int document  = 0;
    private int translate  = 0;
    private int groupchat  = 0;
    private int groupcall  = 0;
    private int video  = 0;

    private int game  = 0;
    private String stickers = "";
    private String games = "";

    public String getAccountTypeName() {
        return accountTypeName;
    }

    public Long getEndPremiumTime() {
        return endPremiumTime;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getDocument() {
        return document;
    }

    public int getTranslate() {
        return translate;
    }

    public int getGroupchat() {
        return groupchat;
    }

    public int getGroupcall() {
        return groupcall;
    }

    public int getVideo() {
        return video;
    }

    public int getGame() {
        return game;
    }
}
