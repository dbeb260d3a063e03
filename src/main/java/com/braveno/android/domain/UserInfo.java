/*
 * Holds a user's name, authentication code and license key in private fields. getName returns the
 * stored name, and the remaining methods each return null.
 */
package com.braveno.android.domain;

import java.util.Date;

public class UserInfo
{
	private String name;
	private String authenticationCode;
	private String licenseKey;
	
	public Boolean isUserValid()
	{
		return null;
	}

	public Boolean validateLicense()
	{
		return null;
	}

	public Date getLicenseExpiryDate()
	{
		return null;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Boolean saveName(String name)
	{
		return null;
	}
	
	public Boolean saveAuthenticationCode(String code)
	{
		return null;
	}
	
	public String getLicenseKey()
	{
		return null;
	}
	
	public String[] getCourts()
	{
		return null;
	}
}
