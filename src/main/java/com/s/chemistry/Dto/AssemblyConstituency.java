/*
 * Holds one assembly constituency name, with an empty constructor and bean-style accessors for
 * reflective mapping.
 */
package com.s.chemistry.Dto;

public class AssemblyConstituency {
    public String acName;

    public String getAcName() {
        return acName;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public AssemblyConstituency() {}

    public AssemblyConstituency(String acName) {
        this.acName = acName;
    }
}
