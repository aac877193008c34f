/*
 * Static helpers over lists of ShortCodeModel. They count and filter codes by selection, charity
 * flag and type, remove duplicates, turn a bar-status response into a FiveDigitsBarStateEnum id
 * and log the block state. Type checks go through ShortCodeTypeEnum.Compare on the model's type.
 * Most helpers return a new list, but removeMobileTerminated changes the list it is given and
 * returns that same list.
 */
package app.util3;

import android.util.Pair;

import gr.dorvovik.whatsup.models.enums.FiveDigitsBarStateEnum;
import gr.dorvovik.whatsup.models.enums.ShortCodeTypeEnum;
import gr.dorvovik.whatsup.services.domainmodels.GetBarStatusResponse;
import gr.dorvovik.whatsup.services.domainmodels.ShortCodeModel;

import java.util.ArrayList;
import java.util.HashSet;

public class ShortCodeUtils {
    /**
     * Returns how many models have their selected flag set. The list is built only to be counted.
     */
    public static int countSelected(ArrayList<ShortCodeModel> models) {
        ArrayList<ShortCodeModel> selected = new ArrayList<>();
        for (ShortCodeModel model : models) {
            if (model.isSelected()) {
                selected.add(model);
            }
        }
        return selected.size();
    }

    /**
     * HashSet has no lookup method, so after a hashed contains check a linear scan returns the
     * stored instance equal to the model. This depends on ShortCodeModel's equals and hashCode.
     */
    private static ShortCodeModel findEqualCode(ShortCodeModel model, HashSet<ShortCodeModel> models) {
        if (models.contains(model)) {
            for (ShortCodeModel actualModel : models) {
                if (actualModel.equals(model)) return actualModel;
            }
        }
        return null;
    }

    public static ArrayList<ShortCodeModel> getCharityCodes(ArrayList<ShortCodeModel> models) {
        ArrayList<ShortCodeModel> selected = new ArrayList<>();
        for (ShortCodeModel model : models) {
            if (model.isCharity()) {
                selected.add(model);
            }
        }
        return selected;
    }

    public static int countSelectedMobileOriginated(ArrayList<ShortCodeModel> models) {
        ArrayList<ShortCodeModel> selected = new ArrayList<>();
        for (ShortCodeModel model : models) {
            if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType()) && model.isSelected()) {
                selected.add(model);
            }
        }
        return selected.size();
    }

    /**
     * Every model is compared with every code, so one mobile-originated model "12345" against
     * ["12345","12345"] gives ["12345","12345"]. The result follows the order of models.
     */
    public static ArrayList<String> getShortCodesMatching(ArrayList<ShortCodeModel> models, ArrayList<String> allShortCodes) {
        ArrayList<String> shortCodes = new ArrayList<>();
        for (ShortCodeModel model : models) {
            for (String actualCode : allShortCodes) {
                if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType()) && StringUtils.equalsSafe(model.getShortCode(), actualCode)) {
                    shortCodes.add(model.getShortCode());
                }
            }
        }
        return shortCodes;
    }

    public static int countMobileOriginated(ArrayList<ShortCodeModel> models) {
        ArrayList<ShortCodeModel> selected = new ArrayList<>();
        for (ShortCodeModel model : models) {
            if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType())) {
                selected.add(model);
            }
        }
        return selected.size();
    }

    public static ArrayList<String> getMobileOriginatedCodes(ArrayList<ShortCodeModel> models) {
        ArrayList<String> codes = new ArrayList<>();
        for (ShortCodeModel model : models) {
            if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType())) {
                codes.add(model.getShortCode());
            }
        }
        return codes;
    }

    /**
     * Collects every mobile-originated code, then removes those listed in excluding. removeAll
     * drops every occurrence, so MO codes [A,B,B] with excluding [B] give [A].
     */
    public static ArrayList<String> getMobileOriginatedCodesExcluding(ArrayList<ShortCodeModel> models, ArrayList<String> excluding) {
        ArrayList<String> selected = new ArrayList<>();
        ArrayList<String> temp = new ArrayList<>();
        for (ShortCodeModel model : models) {
            if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType())) {
                selected.add(model.getShortCode());
            }
        }
        for (String itemToDelete : excluding) {
            for (ShortCodeModel model : models) {
                if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType()) &&
                        StringUtils.equalsSafe(itemToDelete, model.getShortCode())) {
                    temp.add(model.getShortCode());
                }
            }
        }
        selected.removeAll(temp);
        return selected;
    }

    public static ArrayList<String> getSelectedCodes(ArrayList<ShortCodeModel> models) {
        ArrayList<String> codes = new ArrayList<>();
        for (ShortCodeModel model : models) {
            if (model.isSelected()) {
                codes.add(model.getShortCode());
            }
        }
        return codes;
    }

    public static String getBarState(GetBarStatusResponse response, ArrayList<ShortCodeModel> models) {

        // Reduce the raw bar status to one of ALLMOMT, ALLMT or ALLUNBARRED first
        String state;
        // A null or empty bar status is treated as "ALLUNBARRED".
        String originalCallsBarType = !StringUtils.isEmpty(response.getBarStatus()) ? response.getBarStatus() : "ALLUNBARRED";

        // "ALLSERIES" is treated like "ALLMOMT", and any unknown status is treated as unbarred.
        switch (originalCallsBarType) {
            case "ALLMT":
                state = "ALLMT";
                break;
            case "ALLMOMT":
            case "ALLSERIES":
                state = "ALLMOMT";
                break;
            default:
                state = "ALLUNBARRED";
                break;
        }

        // Example: "ALLMT" with a non-empty whitelist gives SOMEMTSOMEMO, with only a blacklist
        // ALLMTSOMEMO, and with neither ALLMT.
        switch (state) {
            case "ALLMOMT":
                return FiveDigitsBarStateEnum.ALLMTSOMEMO.getId();

            case "ALLMT":

                // The whitelist is checked before the blacklist, so a response with both lists
                // gives SOMEMTSOMEMO.
                if(response.getWhitelist() != null && !CollectionUtils.isEmpty(response.getWhitelist())) {
                    return FiveDigitsBarStateEnum.SOMEMTSOMEMO.getId();

                } else if(response.getBlacklist() != null && !CollectionUtils.isEmpty(response.getBlacklist())) {
                    return FiveDigitsBarStateEnum.ALLMTSOMEMO.getId();
                }
                else {

                    return FiveDigitsBarStateEnum.ALLMT.getId();

                }

            case "ALLUNBARRED":

                // Unbarred with a non-empty blacklist means some codes are blocked, so
                // SOMEMTSOMEMO is returned.
                if(response.getBlacklist() != null && !CollectionUtils.isEmpty(response.getBlacklist())) {
                    return FiveDigitsBarStateEnum.SOMEMTSOMEMO.getId();
                }
                return FiveDigitsBarStateEnum.ALLUNBARRED.getId();

            // state is always one of the three names above, so this branch is not reached.
            default:
                return FiveDigitsBarStateEnum.ALLUNBARRED.getId();
        }
    }

    /**
     * Among equal models the last one wins: [A1, B, A2], with A1 equal to A2, gives a list holding
     * A2 and B. The result follows HashSet iteration order, not input order.
     */
    public static ArrayList<ShortCodeModel> removeDuplicates(ArrayList<ShortCodeModel> models) {
        //Hashing Solution
        HashSet<ShortCodeModel> targetSet = new HashSet<>();
        for (ShortCodeModel model : models) {
            if (!targetSet.add(model)) {
                ShortCodeModel duplicate = findEqualCode(model, targetSet);
                if (duplicate != null) {
                    // add alone would keep the stored element, so it is removed first to let the
                    // later model replace it.
                    targetSet.remove(duplicate);
                    targetSet.add(model);
                }
            }
        }
        return new ArrayList<>(targetSet);
    }

    public static ArrayList<String> getUnselectedMobileOriginatedCodes(ArrayList<ShortCodeModel> shortCodeModels) {
        ArrayList<String> models = new ArrayList<>();
        for (ShortCodeModel model : shortCodeModels) {
            if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(model.getType()) && !model.isSelected()) models.add(model.getShortCode());
        }
        return models;
    }

    /**
     * Changes the given list in place and returns that same list, so callers holding it see the
     * removal.
     */
    public static ArrayList<ShortCodeModel> removeMobileTerminated(ArrayList<ShortCodeModel> shortCodeModels) {
        ArrayList<ShortCodeModel> items= new ArrayList<>();

        for(ShortCodeModel item: shortCodeModels) {
            if(ShortCodeTypeEnum.MOBILETERMINATED.Compare(item.getType())) {
                items.add(item);
            }
        }
        shortCodeModels.removeAll(items);
        return shortCodeModels;
    }

    /**
     * Models are not changed; only an event is logged. "blockMOs" is sent only when some selected
     * code is mobile-originated and none is mobile-terminated. A selected MO together with a
     * selected MT sends "unblock".
     */
    public static void updateBlockStatus(ArrayList<ShortCodeModel> shortCodes) {
        boolean isBlocked = false;
        boolean isBlockedMOs = false;

        for (ShortCodeModel item: shortCodes) {
            if (item.isSelected()) {
                if (ShortCodeTypeEnum.MOBILEORIGINATED.Compare(item.getType())) {
                    isBlockedMOs = true;
                }
                else if (ShortCodeTypeEnum.MOBILETERMINATED.Compare(item.getType())) {
                    isBlocked = true;
                }
            }
        }

        if (!isBlocked && isBlockedMOs) {
            EventTracker.logEvent("block_5_digits", new Pair<String, String>("status", "blockMOs"));
        } else {
            EventTracker.logEvent("block_5_digits", new Pair<String, String>("status", "unblock"));
        }
    }
}
