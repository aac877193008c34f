package gr.dorvovik.whatsup.models.enums;

/**
 * The days of the week an offer can name, each with its position in a Monday-first week.
 */
public enum DealsForYouOfferDaysEnum {
    MONDAY(0),
    TUESDAY(1),
    WEDNESDAY(2),
    THURSDAY(3),
    FRIDAY(4),
    SATURDAY(5),
    SUNDAY(6);

    private final int position;

    DealsForYouOfferDaysEnum(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
