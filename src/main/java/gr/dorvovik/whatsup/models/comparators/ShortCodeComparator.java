package gr.dorvovik.whatsup.models.comparators;

import java.util.Comparator;

import gr.dorvovik.whatsup.services.domainmodels.ShortCodeModel;

/**
 * Orders short codes by their code, as the selection list shows them; a missing code sorts first.
 */
public class ShortCodeComparator implements Comparator<ShortCodeModel> {
    @Override
    public int compare(ShortCodeModel first, ShortCodeModel second) {
        String a = first.getShortCode() == null ? "" : first.getShortCode();
        String b = second.getShortCode() == null ? "" : second.getShortCode();
        return a.compareTo(b);
    }
}
