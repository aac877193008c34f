/*
 * Compares experience groups by integer position, ascending. Integer.compare avoids the overflow
 * that subtracting positions could cause, and equal positions tie.
 */
package gr.dorvovik.whatsup.models.comparators;

import gr.dorvovik.whatsup.models.ExperiencesGroupsModel;

import java.util.Comparator;

/**
 * Orders experience groups by their position, lowest first.
 */
public class ExperiencesGroupComparator implements Comparator<ExperiencesGroupsModel> {
    @Override
    public int compare(ExperiencesGroupsModel a, ExperiencesGroupsModel b) {
        return Integer.compare(a.getPosition(), b.getPosition());
    }
}
