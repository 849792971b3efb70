/*
 * Mutable line item for a product being added to an order, with fields for identity, quantity,
 * prices, discount, GST and cess, and per-line totals, all held as Strings. Nothing here computes
 * or checks a value: each setter stores its argument as given and each getter returns it, so
 * callers own every calculation and every number format. AppController holds a shared list of
 * these in selectedProductsListAddOrder. A new object has quantity "1" and MRP, DP and Amount of
 * "0" before anything is set.
 */
package in.selbevio.govigyan.exam;

public class ProductsListSearch {

    /**
     * These start empty rather than null, so an unset object gives "" from their getters. Passing
     * null to a setter replaces that default, and the getter then returns null.
     */
    private String ProductID = "";

    private String ProductName = "";

    private String ProductCode = "";

    private String BatchNo = "";

    /**
     * Defaults are mixed: HSNCode, MRP, DP and BV start as "0" and Qty as "1", while Rate, RP and
     * UOM start empty. Double.parseDouble gives 0.0 for "0" but throws NumberFormatException for
     * "", so Rate and RP need a value before any arithmetic on them.
     */
    private String Barcode = "", HSNCode = "0", UOM = "", Qty = "1", MRP = "0", Rate = "", DP = "0", BV = "0", RP = "", KeyFeature = "";

    /**
     * Discount, DiscPer and TaxType default to "0", but DiscAmt and every CGST and SGST percent
     * and amount default to "", so the same parse rule applies. For example, a line with only
     * DiscPer set still has an empty DiscAmt until a caller stores one.
     */
    private String Discount = "0", DiscPer = "0", DiscAmt = "", TaxType = "0", CGSTPer = "", CGSTAmt = "", SGSTPer = "", SGSTAmt = "";

    /**
     * BaseQty also defaults to "1", but it is stored apart from Qty and no setter keeps the two in
     * step, so setQty("3") leaves BaseQty at "1". Among the fields on this line, only IGSTAmt
     * starts at "0"; the rest start empty.
     */
    private String BaseQty = "1", TaxPer = "", TaxAmt = "", IGSTPer = "", IGSTAmt = "0", CessPer = "", CessAmt = "";

    /**
     * PartyCommssnLessDP defaults to the text "NA", not a number, so it has to be checked before
     * parsing. Amount and OfferUID start at "0", while RateDiffAmt, DiffBtwn and CalcOnRate start
     * empty.
     */
    private String Amount = "0", OfferUID = "0", PartyCommssnLessDP = "NA", RateDiffAmt = "", DiffBtwn = "", CalcOnRate = "";

    /**
     * The total fields are independent of the per-unit ones. With Qty "2" and DP "50", getTotaldp
     * still returns "" until a caller stores "100" through setTotaldp, and the same holds for
     * totalbv, totalrp, totalamt and the tax totals.
     */
    private String totalbv = "", totalrp = "", totaldiscount = "", totalSGSTAmt = "", totalCGSTamt = "", totalIGSTamt = "", totalamt = "", totaldp = "";

    /**
     * Follows the same rule as the totals above: it stays empty until set and is never derived
     * from RateDiffAmt and Qty.
     */
    private String TotalRateDiffAmt = "";
    private String IsKit = "";
    private String ProdType = "";
    private String Weight = "";

    /**
     * BVValue and ActualRate are kept apart from BV and Rate; setting one field of a pair leaves
     * the other unchanged.
     */
    private String BVValue = "";
    private String ActualRate = "";
    /**
     * These share their names with fields of MyModelClass, but nothing in this class copies values
     * between the two types.
     */
    private String WholeSaleID = "";
    private String WholeSaleName = "";
    private String MfgCompID = "";
    private String ManufacturerName = "";
    private String Packing="";
    private String Free="";

    /**
     * Like Free and Packing, this starts empty and is only stored and returned.
     */
    private String Spereq="";

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String value) {
        this.ProductCode = value;
    }

    public String getSpereq() {
        return Spereq;
    }

    public void setSpereq(String value) {
        this.Spereq = value;
    }

    public String getPacking() {
        return Packing;
    }

    public void setPacking(String value) {
        this.Packing = value;
    }

    public String getFree() {
        return Free;
    }

    public void setFree(String value) {
        this.Free = value;
    }

    public String getWholeSaleID() {
        return WholeSaleID;
    }

    public void setWholeSaleID(String value) {
        this.WholeSaleID = value;
    }

    public String getWholeSaleName() {
        return WholeSaleName;
    }

    public void setWholeSaleName(String value) {
        this.WholeSaleName = value;
    }

    public String getMfgCompID() {
        return MfgCompID;
    }

    public void setMfgCompID(String value) {
        this.MfgCompID = value;
    }

    public String getManufacturerName() {
        return ManufacturerName;
    }

    public void setManufacturerName(String value) {
        this.ManufacturerName = value;
    }


    public String getIsKit() {
        return this.IsKit;
    }

    public void setIsKit(String value) {
        this.IsKit = value;
    }

    public String getProdType() {
        return this.ProdType;
    }

    public void setProdType(String value) {
        this.ProdType = value;
    }

    public String getWeight() {
        return this.Weight;
    }

    public void setWeight(String value) {
        this.Weight = value;
    }

    /**
     * @return totalrp
     */
    public String getTotalrp() {
        return totalrp;
    }

    /**
     * @param totalrp the totalrp to set
     */
    public void setTotalrp(String totalrp) {
        this.totalrp = totalrp;
    }

    public String getTotalRateDiffAmt() {
        return TotalRateDiffAmt;
    }

    public void setTotalRateDiffAmt(String value) {
        this.TotalRateDiffAmt = value;
    }

    /**
     * @return totaldiscount
     */
    public String getTotaldiscount() {
        return totaldiscount;
    }

    /**
     * @param totaldiscount the totaldiscount to set
     */
    public void setTotaldiscount(String totaldiscount) {
        this.totaldiscount = totaldiscount;
    }

    /**
     * @return totalbv
     */
    public String getTotalbv() {
        return totalbv;
    }

    /**
     * @param totalbv the totalbv to set
     */
    public void setTotalbv(String totalbv) {
        this.totalbv = totalbv;
    }

    /**
     * @return totalSGSTAmt
     */
    public String getTotalSGSTAmt() {
        return totalSGSTAmt;
    }

    /**
     * @param totalSGSTAmt the totalSGSTAmt to set
     */
    public void setTotalSGSTAmt(String totalSGSTAmt) {
        this.totalSGSTAmt = totalSGSTAmt;
    }

    /**
     * @param totalCGSTamt the totalCGSTamt to set
     */
    public void setTotalCGSTamt(String totalCGSTamt) {
        this.totalCGSTamt = totalCGSTamt;
    }

    /**
     * @return totalCGSTamt
     */
    public String getTotalCGSTamt() {
        return totalCGSTamt;
    }

    /**
     * @param totalIGSTamt the totalIGSTamt to set
     */
    public void setTotalIGSTamt(String totalIGSTamt) {
        this.totalIGSTamt = totalIGSTamt;
    }

    /**
     * @return totalIGSTamt
     */
    public String getTotalIGSTamt() {
        return totalIGSTamt;
    }

    /**
     * @param totalamt the totalamt to set
     */
    public void setTotalamt(String totalamt) {
        this.totalamt = totalamt;
    }

    /**
     * @return totalamt
     */
    public String getTotalamt() {
        return totalamt;
    }

    /**
     * @param totaldp the totaldp to set
     */
    public void setTotaldp(String totaldp) {
        this.totaldp = totaldp;
    }

    /**
     * @return totaldp
     */
    public String getTotaldp() {
        return totaldp;
    }

    public String getBatchNo() {
        return this.BatchNo;
    }

    public void setBatchNo(String value) {
        this.BatchNo = value;
    }

    public String getProductID() {
        return this.ProductID;
    }

    public void setProductID(String value) {
        this.ProductID = value;
    }

    /**
     * The getter and setter spell the name differently (BarCode and Barcode), so JavaBeans-style
     * introspection sees two properties, one read-only and one write-only, instead of one.
     */
    public String getBarCode() {
        return this.Barcode;
    }

    public void setBarcode(String value) {
        this.Barcode = value;
    }

    public String getHSNCode() {
        return this.HSNCode;
    }

    public void setHSNCode(String value) {
        this.HSNCode = value;
    }

    public String getProductName() {
        return this.ProductName;
    }

    public void setProductName(String value) {
        this.ProductName = value;
    }

    public String getUOM() {
        return this.UOM;
    }

    public void setUOM(String value) {
        this.UOM = value;
    }

    public String getMRP() {
        return this.MRP;
    }

    public void setMRP(String value) {
        this.MRP = value;
    }

    public String getDP() {
        return this.DP;
    }

    public void setDP(String value) {
        this.DP = value;
    }

    public String getBV() {
        return this.BV;
    }

    public void setBV(String value) {
        this.BV = value;
    }

    public String getBVValue() {
        return this.BVValue;

    }

    public void setBVValue(String value) {
        this.BVValue = value;
    }

    public String getRate() {
        return this.Rate;
    }

    public void setRate(String value) {
        this.Rate = value;
    }

    public String getActualRate() {
        return this.ActualRate;
    }

    public void setActualRate(String value) {
        this.ActualRate = value;
    }

    public String getRP() {
        return this.RP;
    }

    public void setRP(String value) {
        this.RP = value;
    }

    public String getKeyFeature() {
        return this.KeyFeature;
    }

    public void setKeyFeature(String value) {
        this.KeyFeature = value;
    }

    public String getDiscount() {
        return this.Discount;
    }

    public void setDiscount(String value) {
        this.Discount = value;
    }

    public String getDiscPer() {
        return this.DiscPer;
    }

    public void setDiscPer(String value) {
        this.DiscPer = value;
    }

    public String getDiscAmt() {
        return this.DiscAmt;
    }

    public void setDiscAmt(String value) {
        this.DiscAmt = value;
    }

    public String getTaxType() {
        return this.TaxType;
    }

    public void setTaxType(String value) {
        this.TaxType = value;
    }

    public String getCGSTPer() {
        return this.CGSTPer;
    }

    public void setCGSTPer(String value) {
        this.CGSTPer = value;
    }

    public String getCGSTAmt() {
        return this.CGSTAmt;
    }

    public void setCGSTAmt(String value) {
        this.CGSTAmt = value;
    }

    public String getSGSTPer() {
        return this.SGSTPer;
    }

    public void setSGSTPer(String value) {
        this.SGSTPer = value;
    }

    public String getSGSTAmt() {
        return this.SGSTAmt;
    }

    public void setSGSTAmt(String value) {
        this.SGSTAmt = value;
    }

    /**
     * Qty is stored exactly as passed, so a value such as "2.5" or "" is accepted, and any count
     * has to be parsed by the caller.
     */
    public String getQty() {
        return this.Qty;
    }

    public void setQty(String value) {
        this.Qty = value;
    }

    public String getBaseQty() {
        return this.BaseQty;
    }

    public void setBaseQty(String value) {
        this.BaseQty = value;
    }

    public String getTaxPer() {
        return this.TaxPer;
    }

    public void setTaxPer(String value) {
        this.TaxPer = value;
    }

    public String getTaxAmt() {
        return this.TaxAmt;
    }

    public void setTaxAmt(String value) {
        this.TaxAmt = value;
    }

    public String getIGSTAmt() {
        return this.IGSTAmt;
    }

    public void setIGSTAmt(String value) {
        this.IGSTAmt = value;
    }

    public String getIGSTPer() {
        return this.IGSTPer;
    }

    public void setIGSTPer(String value) {
        this.IGSTPer = value;
    }

    public String getCessPer() {
        return this.CessPer;
    }

    public void setCessPer(String value) {
        this.CessPer = value;
    }

    public String getCessAmt() {
        return this.CessAmt;
    }

    public void setCessAmt(String value) {
        this.CessAmt = value;
    }

    /**
     * Amount is never recomputed from Qty, Rate or the tax fields here; it keeps "0" until a
     * caller sets it.
     */
    public String getAmount() {
        return this.Amount;
    }

    public void setAmount(String value) {
        this.Amount = value;
    }

    public String getOfferUID() {
        return this.OfferUID;
    }

    public void setOfferUID(String value) {
        this.OfferUID = value;
    }

    public String getPartyCommssnLessDP() {
        return this.PartyCommssnLessDP;
    }

    public void setPartyCommssnLessDP(String value) {
        this.PartyCommssnLessDP = value;
    }

    public String getRateDiffAmt() {
        return this.RateDiffAmt;
    }

    public void setRateDiffAmt(String value) {
        this.RateDiffAmt = value;
    }

    public String getDiffBtwn() {
        return this.DiffBtwn;
    }

    public void setDiffBtwn(String value) {
        this.DiffBtwn = value;
    }

    public String getCalcOnRate() {
        return this.CalcOnRate;
    }

    public void setCalcOnRate(String value) {
        this.CalcOnRate = value;
    }
}
