/*
 * Names each dialog screen with a level number and a display name. The name serves as the fragment
 * tag and back-stack name in BasicDialogFragment.
 */
package belrotec.com.dialog.basic;

public enum FragmentType
{
    HOME	(0, "Home"),
    PROMOTE	(1, "Promote"),
    UPCOMING (1, "Upcoming"),
    MAP (1, "Map"),
    ABOUT (1, "About"),
    PROFILE (1, "Profile"),
    PROMOTE_DETAIL (2, "Promote Detail"),
    HISTORY (2, "History"),
    HISTORY_DETAIL (3, "History Detail"),
    BOOKING (3, "Booking"),
    FIRST_STEP (1, "First Step"),
    SECOND_STEP (2, "Second Step"),
    THIRD_STEP (3, "Third Step"),
    TEXT (4, "Text Fragment"),

	SEARCH_NEAR_BY(1, "Search Nearby"),
	SEARCH_BY_NAME(1, "Search By Name"),

    /**
     * Uses the no-argument constructor, so its level is 0 and its name is null.
     */
    UNKNOWN;

	private int level;
	private String name;
	FragmentType() {
	}

    FragmentType(int level, String name) {
        this.level = level;
        this.name = name;
    }
	public String getName() {
		return name;
	}
}
