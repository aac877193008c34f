/*
 * Holds one saved address (street parts, floor, door bell, coordinates, user names, an id and a
 * primary flag) and builds the display lines for it. The formatting methods each walk their own
 * fixed set of parts in a fixed order. They append a part only when StringUtils reports it
 * non-empty, so absent parts are skipped. Separators sit next to a part rather than between pairs,
 * so the punctuation that remains depends on which parts are present.
 */
package gr.dorvovik.whatsup.models;

import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import app.util3.StringUtils;

public class AddressModel {

    private String addressAlias;
    private String street;
    private String streetNumber;
    private String region;
    private String city;
    private String zipcode;
    private String floor;
    private String doorBellName;
    private boolean primary;
    /**
     * Boxed, so null means the coordinate was never given; coordinatesAreSet checks for null
     * before comparing.
     */
    private Double latitude;
    private Double longitude;
    private String userLastName;
    private String userFirstName;
    private int addressId;
    private String comments;

    /**
     * True only when both coordinates are non-null and strictly positive. A value of 0.0 or any
     * negative coordinate counts as unset, so latitude 0.0 with any longitude gives false.
     */
    public Boolean coordinatesAreSet() {
        return latitude != null && longitude != null && latitude > 0 && longitude > 0;
    }

    @Nullable
    public String getAddressAlias() {
        return addressAlias;
    }

    /**
     * Joins street, number, zipcode and city in that order, each followed by its own separator.
     * Street "Ermou", number "12", zip "10563" and city "Athens" give "Ermou 12, 10563, Athens".
     * With city empty the result ends in ", " after the zipcode.
     */
    public String getAddressLine1() {
        SpannableStringBuilder addressTextSbb = new SpannableStringBuilder();
        if (StringUtils.isNotEmpty(street)) {
            addressTextSbb.append(street).append(" ");
        }
        if (StringUtils.isNotEmpty(streetNumber)) {
            addressTextSbb.append(streetNumber).append(", ");
        }
        if (StringUtils.isNotEmpty(zipcode)) {
            addressTextSbb.append(zipcode).append(", ");
        }
        if (StringUtils.isNotEmpty(city)) {
            addressTextSbb.append(city);
        }
        return addressTextSbb.toString();
    }

    /**
     * Floor is prefixed with the fixed label and a space and then followed by ", ". Floor "3" with
     * bell name "B" gives "Όροφος 3, B". With both empty the result is "".
     */
    public String getAddressLine2() {
        SpannableStringBuilder addressTextSbb = new SpannableStringBuilder();
        if (StringUtils.isNotEmpty(floor)) {
            addressTextSbb.append("Όροφος").append(" ").append(floor);
            addressTextSbb.append(", ");
        }
        if (StringUtils.isNotEmpty(doorBellName)) {
            addressTextSbb.append(doorBellName);
        }
        return addressTextSbb.toString();
    }

    /**
     * Alias, then zipcode, then city; the comma before the city is added together with the city.
     * Alias "Home", zip "10563" and city "Athens" give "Home - 10563, Athens". With no zipcode
     * this is "Home - , Athens".
     */
    public String getAddressLineForBoxOffer() {
        SpannableStringBuilder addressTextSbb = new SpannableStringBuilder();
        if (StringUtils.isNotEmpty(addressAlias)) {
            addressTextSbb.append(addressAlias).append(" - ");
        }
        if (StringUtils.isNotEmpty(zipcode)) {
            addressTextSbb.append(zipcode);
        }
        if (StringUtils.isNotEmpty(city)) {
            addressTextSbb.append(", ").append(city);
        }
        return addressTextSbb.toString();
    }


    /**
     * Same start as getAddressLine1, but the comma is added with the city, so the result has no
     * trailing separator when city is empty. Street "Ermou", number "12", zip "10563" and city
     * "Athens" give "Ermou 12, 10563, Athens".
     */
    public String getAddressLineForBoxOfferCurrentLocation() {
        SpannableStringBuilder addressTextSbb = new SpannableStringBuilder();
        if (StringUtils.isNotEmpty(street)) {
            addressTextSbb.append(street).append(" ");
        }
        if (StringUtils.isNotEmpty(streetNumber)) {
            addressTextSbb.append(streetNumber).append(", ");
        }
        if (StringUtils.isNotEmpty(zipcode)) {
            addressTextSbb.append(zipcode);
        }
        if (StringUtils.isNotEmpty(city)) {
            addressTextSbb.append(", ").append(city);
        }
        return addressTextSbb.toString();
    }

    public int getAddressId() {
        return addressId;
    }

    public String getCity() {
        return city;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Unlike getAddressLine1, this also includes region and puts the zipcode last. Street "Ermou",
     * number "12", region "Plaka", city "Athens" and zip "10563" give "Ermou 12, Plaka, Athens,
     * 10563".
     */
    public String getCompleteAddress() {
        SpannableStringBuilder addressTextSbb = new SpannableStringBuilder();
        if (StringUtils.isNotEmpty(street)) {
            addressTextSbb.append(street).append(" ");
        }
        if (StringUtils.isNotEmpty(streetNumber)) {
            addressTextSbb.append(streetNumber).append(", ");
        }
        if (StringUtils.isNotEmpty(region)) {
            addressTextSbb.append(region).append(", ");
        }
        if (StringUtils.isNotEmpty(city)) {
            addressTextSbb.append(city).append(", ");
        }
        if (StringUtils.isNotEmpty(zipcode)) {
            addressTextSbb.append(zipcode);
        }
        return addressTextSbb.toString();
    }

    public String getDoorBellName() {
        return doorBellName;
    }

    public String getFloor() {
        return floor;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getRegion() {
        return region;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDoorBellName(String doorBellName) {
        this.doorBellName = doorBellName;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
