/*
 * Holds one ITEM_BANK row as plain fields. ItemBankDao builds it through the nine-argument
 * constructor and reads it back through the getters when binding.
 */
package zjn.com.controller.greendao.entity;

/** One cached quiz question of a paper (proId); objId is its number within the paper. */
public class ItemBank {
    /**
     * This stays null until ItemBankDao inserts the row and writes back the new key.
     */
    private Long id;
    private String proId;
    private int objId;
    private String type;
    private String subject;
    private String answer;
    private String answerCon;
    private String chooice;
    private double score;

    /**
     * The argument order must match the column offsets 0 to 8 that ItemBankDao.readEntity passes
     * in.
     */
    public ItemBank(Long id, String proId, int objId, String type, String subject, String answer,
            String answerCon, String chooice, double score) {
        this.id = id;
        this.proId = proId;
        this.objId = objId;
        this.type = type;
        this.subject = subject;
        this.answer = answer;
        this.answerCon = answerCon;
        this.chooice = chooice;
        this.score = score;
    }

    public Long getId() { return id; }
    /**
     * This is the only setter, so after construction only the id can change.
     */
    public void setId(Long id) { this.id = id; }
    public String getProId() { return proId; }
    public int getObjId() { return objId; }
    public String getType() { return type; }
    public String getSubject() { return subject; }
    public String getAnswer() { return answer; }
    public String getAnswerCon() { return answerCon; }
    public String getChooice() { return chooice; }
    public double getScore() { return score; }
}
