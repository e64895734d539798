/*
 * Mutable holder for the values read from one parsed submission, moved around through plain
 * getters and setters with no validation or derived state. The twelve-argument constructor fills
 * only trans_id, afm, xrisi, transdate, transtype, filename, dbloaded, FollowUpList, apptype,
 * encoding, branch and errorVec. Every other field, textfile included, stays null and
 * pubErrorCounter stays 0 until its setter runs. The error and follow-up collections are stored
 * and returned by reference, so a caller that changes a returned collection changes the bean's
 * own.
 */
package gr.alranix.fmy.desktop.parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class FMYParseBean {

    /**
     * Raw Vector of error entries whose element type this class does not fix; it stays null unless
     * passed to the constructor or to setErrorVec.
     */
    private Vector errorVec;
    private String textfile;
    private String trans_id;
    private String afm;
    private String xrisi;
    private Date transdate;
    private String transtype;
    private String filename;
    private String dbloaded;
    /**
     * Raw list; unlike the other fields its name starts with a capital letter.
     */
    private ArrayList FollowUpList;
    private String apptype;
    private String encoding;
    private String branch;
    private String doycode;
    private String status;
    private String quarter;
    private String name;
    private String surname;
    private String afmekk;
    private String afmforea;
    private String foreas;

    private String yphresia;
    private String logariasmos;
    private String submittertype;
    private String signature;
    private String origin;
    private String paymentdoy;
    private String doytransid;
    private String webtransid;
    private String paymentstatus;
    /**
     * Only setPubErrorCounter changes this value; nothing in the bean increments it, so it reads 0
     * until set.
     */
    private long pubErrorCounter;

    
    /**
     * Parameters are assigned in a different order than they are listed, but each goes to its
     * same-named field, so the order has no effect.
     */
    public FMYParseBean(String trans_id, String afm, String xrisi, Date transdate,
            String transtype, String filename, String dbloaded, ArrayList FollowUpList, String apptype, String encoding, String branch, Vector errorVec) {

        this.trans_id = trans_id;
        this.afm = afm;
        this.apptype = apptype;
        this.branch = branch;
        this.dbloaded = dbloaded;
        this.encoding = encoding;
        this.errorVec = errorVec;
        this.filename = filename;
        this.FollowUpList = FollowUpList;
        this.transdate = transdate;
        this.transtype = transtype;
        this.xrisi = xrisi;
    }


    /**
     * Leaves every reference field null and pubErrorCounter at 0, for callers that fill the bean
     * through setters.
     */
    public FMYParseBean() {
        
    }


    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getTextfile() {
        return textfile;
    }

    public void setTextfile(String textfile) {
        this.textfile = textfile;
    }

    

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }


    /**
     * Keeps the given Vector itself, so later changes the caller makes to it show through
     * getErrorVec.
     */
    public void setErrorVec(Vector errorVec) {
        this.errorVec = errorVec;
    }

    public ArrayList getFollowUpList() {
        return FollowUpList;
    }

    /**
     * The parameter is lowercase and the field uppercase, so the bare assignment reaches the field
     * without needing this.
     */
    public void setFollowUpList(ArrayList followUpList) {
        FollowUpList = followUpList;
    }
    public String getDoycode() {
        return doycode;
    }

    public void setDoycode(String doycode) {
        this.doycode = doycode;
    }

   

    public String getAfm() {
        return afm;
    }

    public void setAfm(String afm) {
        this.afm = afm;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getXrisi() {
        return xrisi;
    }

    public void setXrisi(String xrisi) {
        this.xrisi = xrisi;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public Date getTransdate() {
        return transdate;
    }

    /**
     * Keeps the Date object passed in; because Date is mutable, changing it afterwards also
     * changes the bean's transdate.
     */
    public void setTransdate(Date transdate) {
        this.transdate = transdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }
    
    public String getAfmekk() {
        return afmekk;
    }

    public void setAfmekk(String afmekk) {
        this.afmekk = afmekk;
    }

    public String getAfmforea() {
        return afmforea;
    }

    public void setAfmforea(String afmforea) {
        this.afmforea = afmforea;
    }
    
    public String getDbloaded() {
        return dbloaded;
    }

    public void setDbloaded(String dbloaded) {
        this.dbloaded = dbloaded;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }


    public String getTranstype() {
        return transtype;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    
    public String getYphresia() {
        return yphresia;
    }

    public void setYphresia(String yphresia) {
        this.yphresia = yphresia;
    }

    public String getLogariasmos() {
        return logariasmos;
    }

    public void setLogariasmos(String logariasmos) {
        this.logariasmos = logariasmos;
    }
    public String getForeas() {
        return foreas;
    }

    public void setForeas(String foreas) {
        this.foreas = foreas;
    }

    public String getSubmittertype() {
        return submittertype;
    }

    public void setSubmittertype(String submittertype) {
        this.submittertype = submittertype;
    }
    
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
    
    public String getDoytransid() {
        return doytransid;
    }

    public void setDoytransid(String doytransid) {
        this.doytransid = doytransid;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPaymentdoy() {
        return paymentdoy;
    }

    public void setPaymentdoy(String paymentdoy) {
        this.paymentdoy = paymentdoy;
    }
    
    public String getWebtransid() {
        return webtransid;
    }

    public void setWebtransid(String webtransid) {
        this.webtransid = webtransid;
    }

    public String getPaymentstatus() {
        return paymentstatus;
    }

    public void setPaymentstatus(String paymentstatus) {
        this.paymentstatus = paymentstatus;
    }

  

    public long getPubErrorCounter() {
        return pubErrorCounter;
    }

    public void setPubErrorCounter(long pubErrorCounter) {
        this.pubErrorCounter = pubErrorCounter;
    }

	/**
	 * Prints a line to standard output on every call before returning the stored Vector, so
	 * frequent callers produce repeated console output; returns null if no vector was ever set.
	 */
	public Vector getErrorVec() {
		System.out.println("Returning Errorvec ");		
		return errorVec;
	}
    
    
}
