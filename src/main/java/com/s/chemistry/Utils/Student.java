/*
 * Plain data holder for a name, a password and a mobile number.
 */
package com.s.chemistry.Utils;

public class Student {

    public String name;
    public String password;
    public String mobileNo;

}
