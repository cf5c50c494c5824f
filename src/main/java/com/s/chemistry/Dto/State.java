/*
 * Holds a state's name with its parliamentary constituencies; users and questions each carry one.
 */
package com.s.chemistry.Dto;

import java.util.ArrayList;

public class State {
    public String stateName;

    public ArrayList<ParlimentaryConstituency> parlimentaryConstituencies;

    public String getStateName() {
        return stateName;
    }
}
