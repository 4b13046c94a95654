/*
 * Carries one payment request from GameAcitivity.callPay to gotoPay unchanged: the amount stays a
 * string, so any parsing or checking is left to gotoPay.
 */
package hc.x.pojo;

/**
 * A payment the Lua game asks for: the amount and the game's pay parameter, both as given.
 */
public class PayInfo {

    private final String amount;
    private final String payParam;

    public PayInfo(String amount, String payParam) {
        this.amount = amount;
        this.payParam = payParam;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayParam() {
        return payParam;
    }
}
