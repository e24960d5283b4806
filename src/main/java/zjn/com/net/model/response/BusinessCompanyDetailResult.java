/*
 * Reply with one company's details. Every field is a String, so even investment is shown as it
 * arrives.
 */
package zjn.com.net.model.response;

public class BusinessCompanyDetailResult extends BaseResult {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private String cityName;
        private String companyProfile;
        /**
         * Text, not a number, so the amount keeps whatever format the reply uses.
         */
        private String invest;
        private String scopeBusiness;
        private String subordinateUnit;
        public String getName() { return name; }
        public String getCityName() { return cityName; }
        public String getCompanyProfile() { return companyProfile; }
        public String getInvest() { return invest; }
        public String getScopeBusiness() { return scopeBusiness; }
        public String getSubordinateUnit() { return subordinateUnit; }
    }
}
