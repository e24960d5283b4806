/*
 * Order details for a commodity exchange. exchangeCommodity turns it into JSON with Gson, whose
 * default field order puts exchangeNum, declared last, after the other two.
 */
package zjn.com.net.model.request;

public class ShopInfoRequest {
	private String exchangeAddress;
	private int exchangeItems;
	public String getExchangeAddress() {
		return exchangeAddress;
	}
	public void setExchangeAddress(String exchangeAddress) {
		this.exchangeAddress = exchangeAddress;
	}
	public int getExchangeItems() {
		return exchangeItems;
	}
	public void setExchangeItems(int exchangeItems) {
		this.exchangeItems = exchangeItems;
	}
	public int getExchangeNum() {
		return exchangeNum;
	}
	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}
	private int exchangeNum;
}
