package com.torrovex.common;

/**
 * Plain holder for one user's score row. Fields are public, so callers can read or write them
 * directly and bypass the accessors. Ints start at 0 and Strings at null until set, and the
 * setters store any value as given, including negatives or null.
 */
public class ScoreClass
{

    /**
     * getPK documents this as the primary key. Nothing in this class enforces uniqueness.
     */
    public int PK;
    public int USERID;
    /**
     * This name is spelled with a lowercase "l". getTotalplayCount and setTotalplayCount read and
     * write this exact field.
     */
    public int TOTAlPLAYCOUNT;
    public int TOTALCORRECTANS;
    public int TOTALPASSCOUNT;
    public String FULLNAME;
    public int TOTALSCORE;
    public String DEVICECONSTANT;
    /**
     * This is kept as a String rather than a boolean. No value set here is checked or normalised.
     */
    public String ISUPDATED;
    public int QRCOUNT;

    public ScoreClass()
    {
    }

    /**
     * Gets the PK property (int).
     *
     * @return This instance is to get Primary key
     */
    public int getPK()
    {
        return PK;
    }

    /**
     * Sets the PK property (int)
     *
     * @param value The property value
     *
     * @see #getPK
     */
    public void setPK(int value)
    {
        this.PK = value;
    }

    /**
     * Gets the UserId property (int).
     *
     * @return This instance is to get UserID
     */
    public int getUserId()
    {
        return USERID;
    }

    /**
     * Sets the UserId property (int)
     *
     * @param value The property value
     *
     * @see #getUserId
     */
    public void setUserId(int value)
    {
        this.USERID = value;
    }

    /**
     * Gets the DeviceConstant property (String).
     *
     * @return This instance returns DeviceConstant
     */
    public String getDeviceConstant()
    {
        return DEVICECONSTANT;
    }

    /**
     * Sets the DeviceConstant property (String)
     *
     * @param value The property value
     *
     * @see #getDeviceConstant
     */
    public void setDeviceConstant(String value)
    {
        this.DEVICECONSTANT = value;
    }

    /**
     * Gets the TotalplayCount property (int).
     *
     * @return This instance gets TotalplayCount
     */
    public int getTotalplayCount()
    {
        return TOTAlPLAYCOUNT;
    }

    /**
     * Sets the TotalplayCount property (int)
     *
     * @param value The property value
     *
     * @see #getTotalplayCount
     */
    public void setTotalplayCount(int value)
    {
        this.TOTAlPLAYCOUNT = value;
    }

    /**
     * Gets the TotalCorrectAns property (int).
     *
     * @return This instance is to get total correct Ans
     */
    public int getTotalCorrectAns()
    {
        return TOTALCORRECTANS;
    }

    /**
     * Sets the CorrectAns property (int)
     *
     * @param value The property value
     *
     * @see #getTotalCorrectAns
     */
    public void setTotalCorrectAns(int value)
    {
        this.TOTALCORRECTANS = value;
    }



    /**
     * Gets the TotalPassAns property (int).
     *
     * @return This instance is to get total pass Ans
     */
    public int getTotalPassAns()
    {
        // This returns TOTALPASSCOUNT, although the accessor pair is named TotalPassAns.
        return TOTALPASSCOUNT;
    }

    /**
     * Sets the PassAns property (int)
     *
     * @param value The property value
     *
     * @see #getTotalPassAns
     */
    public void setTotalPassAns(int value)
    {
        this.TOTALPASSCOUNT = value;
    }



    /**
     * Gets the FullName property (String)
     *
     * @return This instance is to get Full name
     */
    public String getFullName()
    {
        return FULLNAME;
    }

    /**
     * Sets the FullName property (String)
     *
     * @param value The property value
     *
     * @see #getFullName
     */
    public void setFullName(String value)
    {
        this.FULLNAME = value;
    }


    /**
     * Gets the TotalScore property (int).
     *
     * @return This instance is to get total score
     */
    public int getTotalScore()
    {
        return TOTALSCORE;
    }

    /**
     * Sets the TotalScore property (int)
     *
     * @param value The property value
     *
     * @see #getTotalScore
     */
    public void setTotalScore(int value)
    {
        this.TOTALSCORE = value;
    }


    /**
     * Gets the Isupdated property (String)
     *
     * @return This instance is to get Is updated
     */
    public String  getIsupdated()
    {
        return ISUPDATED;
    }

    /**
     * Sets the value of Isupdated property (String)
     *
     * @param value The property value
     *
     * @see #getIsupdated
     */
    public void setIsupdated(String  value)
    {
        this.ISUPDATED = value;
    }


    /**
     * Gets the QRCount property (int).
     *
     * @return This instance is to get QRCount
     */
    public int getQRCount()
    {
        return QRCOUNT;
    }

    /**
     * Sets the QRCount property (int)
     *
     * @param value The property value
     */
    public void setQRCount(int value)
    {
        this.QRCOUNT = value;
    }



}
