/*
 * Response that adds one DataBean to BaseResult. DataBean pairs each of two int counts with a
 * boolean state, all stored and returned unchanged.
 */
package zjn.com.net.model.response;

/**
 * 点赞、收藏数量和状态查询
 */
public class QueryCollectionNumResult extends BaseResult {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts are ints that read 0 when unset. Nothing here keeps them non-negative or ties
         * them to the booleans.
         */
        private int collectionNum;
        /**
         * Boolean state that reads false when unset; its getter uses the is-prefix form.
         */
        private boolean collectionOrNo;
        private int praisesNum;
        private boolean praisesOrNo;

        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public boolean isCollectionOrNo() {
            return collectionOrNo;
        }

        public void setCollectionOrNo(boolean collectionOrNo) {
            this.collectionOrNo = collectionOrNo;
        }

        public int getPraisesNum() {
            return praisesNum;
        }

        public void setPraisesNum(int praisesNum) {
            this.praisesNum = praisesNum;
        }

        public boolean isPraisesOrNo() {
            return praisesOrNo;
        }

        public void setPraisesOrNo(boolean praisesOrNo) {
            this.praisesOrNo = praisesOrNo;
        }
    }
}
