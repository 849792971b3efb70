/*
 * Serializable record of a product and of the wholesaler and manufacturer that list it, with every
 * value held as a String. The constructor fills only the name, packing and wholesaler display
 * fields; IDs, code and prices start null and are set one at a time through setters. AppController
 * keeps a shared list of these in mymodelclassAppController.
 */
package in.selbevio.govigyan.exam;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MyModelClass implements Serializable {

    @Expose
    private String DispProductName;

    @Expose
    private String WholeSaleID;
    @Expose
    private String WholeSaleName;
    @Expose
    private String WholeSaleNameWidCity;

    @Expose
    private String MfgCompID;
    @Expose
    private String ManufacturerName;



    @Expose
    private String ProductId;

    @Expose
    private String ProductCode;

    @Expose
    private String ProductName;

    @Expose
    private String Packing;

    @Expose
    private String MRP;

    @Expose
    private String DP;


    /**
     * The argument order differs from the order of assignment below. In new MyModelClass(name,
     * wsName, mfgName, packing, wsWithCity), the second argument goes to WholeSaleName and the
     * third to ManufacturerName. Swapping them still compiles but stores each name in the other
     * field.
     */
    public MyModelClass( String productName, String wholeSaleName, String manufacturerName,String packing,String wholeSaleNameWidCity) {
        ProductName = productName;
        ManufacturerName = manufacturerName;
        WholeSaleName = wholeSaleName;
        Packing = packing;
        WholeSaleNameWidCity = wholeSaleNameWidCity;
    }


    public String getWholeSalewidCity() {
        return WholeSaleNameWidCity;
    }

    public String setWholeSalewidCity() {
        return WholeSaleNameWidCity;
    }

    public String getDispProductName() {
        return DispProductName;
    }

    public String getWholeSaleID() {
        return this.WholeSaleID;
    }
    public void setWholeSaleID(String value) {
        this.WholeSaleID = value;
    }

    public String getWholeSaleName() {
        return this.WholeSaleName;
    }
    public void setWholeSaleName(String value) {
        this.WholeSaleName = value;
    }

    public String getMfgCompID() {
        return this.MfgCompID;
    }
    public void setMfgCompID(String value) {
        this.MfgCompID = value;
    }

    public String getManufacturerName() {
        return this.ManufacturerName;
    }
    public void setManufacturerName(String value) {
        this.ManufacturerName = value;
    }


    public void setProductId(String value) {
        this.ProductId = value;
    }
    public String getProductId() {
        return this.ProductId;
    }

    public void setProductCode(String value){
        this.ProductCode = value;
    }
    public String getProductCode() {
        return this.ProductCode;
    }

    public void setProductName(String value) {
        this.ProductName = value;
    }
    public String getProductName() {
        return this.ProductName;
    }

    public void setPacking(String value) {
        this.Packing = value;
    }
    public String getPacking() {
        return this.Packing;
    }

    public void setMRP(String value) {
        this.MRP = value;
    }
    public String getMRP() {
        return this.MRP;
    }


    public void setDP(String value) {
        this.DP= value;
    }
    public String getDP() {
        return this.DP;
    }

}
