/*
 * Stand-in for the pie chart library's PercentFormatter; the stand-in chart draws no values.
 */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
