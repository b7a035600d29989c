/*
 * Holds a transport operator's contact details parsed from a JSON object and exposes them through
 * getters only.
 */
package com.selnozo.vianavigo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Company
{
    private String _name;
    private String _infos;
    private String _address;
    private String _city;
    private String _cityCode;
    private String _phone;
    private String _site;
    
    /**
     * name, phone and site are required and the rest become "" when absent. Parsing stops at the
     * first missing required key, so a missing phone leaves phone and site null while infos
     * through cityCode stay set. The error is printed, not thrown.
     */
    public Company(JSONObject dic) 
    {
        super();
        
        try
        {
            _name = dic.getString("name");
            _infos = dic.optString("infos");
            _address = dic.optString("address");
            _city = dic.optString("city");
            _cityCode = dic.optString("cityCode");
            _phone = dic.getString("phone");
            _site = dic.getString("site");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    public String getName()
    {
        return _name;
    }
    
    public String getInfos()
    {
        return _infos;
    }
    
    public String getAddress()
    {
        return _address;
    }
    
    public String getCity()
    {
        return _city;
    }
    
    public String getCityCode()
    {
        return _cityCode;
    }

    public String getPhone()
    {
        return _phone;
    }

    public String getSite()
    {
        return _site;
    }
}
