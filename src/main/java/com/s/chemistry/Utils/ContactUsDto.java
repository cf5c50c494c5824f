/*
 * Plain data holder grouping one email, two mobile numbers and a website.
 */
package com.s.chemistry.Utils;

public class ContactUsDto {

    public String email;
    public String mobile_s;
    public String mobile_p;
    public String website;


}
