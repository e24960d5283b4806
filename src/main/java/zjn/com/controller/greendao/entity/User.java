package zjn.com.controller.greendao.entity;

/** Entity of the schema's USER table (registered with the session; no screen reads it). */
public class User {
    private Long id;

    public User(Long id) {
        this.id = id;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
