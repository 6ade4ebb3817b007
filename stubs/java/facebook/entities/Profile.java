package facebook.entities;

/** Stand-in for the bundled simple-Facebook wrapper's Profile (the fields the app reads). */
public class Profile {
    /**
     * Keeps six fields, while the wrapper's Profile also has birthday, gender, location and more.
     */
    private final String id, name, firstName, lastName, email, picture;

    public Profile(String id, String name, String firstName, String lastName, String email, String picture) {
        this.id = id;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.picture = picture;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getEmail() { return email; }
    public String getPicture() { return picture; }
}
