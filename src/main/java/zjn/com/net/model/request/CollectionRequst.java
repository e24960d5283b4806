/*
 * Body of a collect or praise action on one item. Once Gson serializes it, the JSON keys are these
 * field names.
 */
package zjn.com.net.model.request;

/** Body of /favorite/collectionInformation. */
public class CollectionRequst {
    private int collectionOrPraise;
    /**
     * The item is identified by a String, while the other numeric fields are ints.
     */
    private String esId;
    private String source;
    private String title;
    private int type;
    public int getCollectionOrPraise() { return collectionOrPraise; }
    public void setCollectionOrPraise(int collectionOrPraise) { this.collectionOrPraise = collectionOrPraise; }
    public String getEsId() { return esId; }
    public void setEsId(String esId) { this.esId = esId; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
