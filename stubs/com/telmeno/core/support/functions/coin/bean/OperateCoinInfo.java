// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// OperateCoinInfo, coin data parsed from the coin service's JSON (fastjson fills the fields).
package com.telmeno.core.support.functions.coin.bean;

public class OperateCoinInfo {
    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
