/*
 * Names a parliamentary constituency and holds a list of AssemblyConstituency entries. The empty
 * constructor and bean-style getters and setters let reflective mappers build it.
 */
package com.s.chemistry.Dto;

import java.util.ArrayList;

public class ParlimentaryConstituency {
    public String pcName;

    /**
     * Starts null unless set, so callers must check it before iterating.
     */
    public ArrayList<AssemblyConstituency> assemblyConstituencies;

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public ArrayList<AssemblyConstituency> getAssemblyConstituencies() {
        return assemblyConstituencies;
    }

    public void setAssemblyConstituencies(ArrayList<AssemblyConstituency> assemblyConstituencies) {
        this.assemblyConstituencies = assemblyConstituencies;
    }

    public ParlimentaryConstituency(){}
    public ParlimentaryConstituency(String pcName){this.pcName = pcName;}
}
