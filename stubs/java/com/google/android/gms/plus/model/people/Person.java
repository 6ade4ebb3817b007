package com.google.android.gms.plus.model.people;

/** Stand-in for Google Play services' Person (id, name parts, picture). */
public class Person {
    private final String id;
    private final Name name;
    private final Image image;

    /**
     * The library's Person is an interface; here it is a class built from four strings.
     */
    public Person(String id, final String givenName, final String familyName, final String pictureUrl) {
        this.id = id;
        this.name = new Name() {
            public String getGivenName() { return givenName; }
            public String getFamilyName() { return familyName; }
        };
        this.image = new Image() {
            public String getUrl() { return pictureUrl; }
        };
    }

    public String getId() {
        return id;
    }

    public Name getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    public interface Name {
        String getGivenName();

        String getFamilyName();
    }

    public interface Image {
        String getUrl();
    }
}
