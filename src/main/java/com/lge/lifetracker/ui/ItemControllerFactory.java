/*
 * Builds the list of main-screen cards and works out which of them to show and in what order. A
 * card's ordinal is its index in the built list, and the other methods use ordinals as indexes
 * into that list. That index depends on which optional cards were built, so the user's order is
 * saved by class name instead, under one preference key shared by the save and read methods.
 */
package com.lge.lifetracker.ui;

import android.content.Context;

import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.HealthSettingPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class ItemControllerFactory {
    private static final String PREFERENCE_FEATURE_ORDER = "feature_order";

    public static List<ItemController> createController (final Context context, final ControllerDataChangedListener listener) {
        List<ItemController> controllerList = new ArrayList<ItemController>();
        final RepositoryComponent component = RepositoryComponentFactory.create(context);
        controllerList.add(new SwitchingController(component));
        controllerList.add(new ChallengesController(component, context));
        controllerList.add(new WeightController(component));
        // The rank card is optional. When it is skipped, the stress, heart rate and counter cards
        // each move up one ordinal.
        if(Feature.isSupportFIM(context) && ActivityUtils.isPedometerAvailable(context)){
            controllerList.add(new RankController(component));
        }
        controllerList.add(new StressController(component, listener));
        controllerList.add(new HeartRateController(component, listener));
        if (Feature.sCounter) {
            controllerList.add(new CounterController(component));
        }
        // Ordinals match list positions, which lets getEnabledControllerList,
        // getOrderedControllerList and MainAdapter use them to index this list.
        for (int i=0;i<controllerList.size();i++){
            controllerList.get(i).setOrdinal(i);
        }

        return controllerList;
    }

    public static List<Integer> getEnabledControllerList(List<ItemController> allControllerList, Context context){
        List<Integer> showControllerList = new ArrayList<>();
        for (int ordinal : getOrderedControllerList(allControllerList, context)) {
            ItemController itemController = allControllerList.get(ordinal);
            // A card is shown only when its setting is on and it reports data, and the result
            // keeps the saved order.
            if (itemController.isEnabled(context) && itemController.isExistData()) {
                showControllerList.add(itemController.getOrdinal());
            }
        }
        return showControllerList;
    }

    /**
     * Ordinals of all cards in the order saved by the card editor; cards it did not save keep
     * their add order after the saved ones.
     */
    public static List<Integer> getOrderedControllerList(List<ItemController> allControllerList, Context context) {
        final List<String> order = Arrays.asList(
                HealthSettingPreference.getString(context, PREFERENCE_FEATURE_ORDER, "").split(","));
        List<Integer> orderedControllerList = new ArrayList<>();
        for (ItemController itemController : allControllerList) {
            orderedControllerList.add(itemController.getOrdinal());
        }
        // Collections.sort is stable, so cards with equal rank, such as all unsaved ones at
        // Integer.MAX_VALUE, keep their add order. For example, a saved order of
        // WeightController,SwitchingController gives ordinal 2, then 0, then the remaining
        // ordinals in ascending order.
        Collections.sort(orderedControllerList, (o1, o2) -> Integer.compare(
                rank(order, allControllerList.get(o1)), rank(order, allControllerList.get(o2))));
        return orderedControllerList;
    }

    private static int rank(List<String> order, ItemController itemController) {
        int index = order.indexOf(itemController.getClass().getSimpleName());
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    /** Saves the cards' order, by their class names, for getOrderedControllerList. */
    public static void saveControllerOrder(List<ItemController> allControllerList, List<Integer> controllerList, Context context) {
        StringBuilder order = new StringBuilder();
        for (int ordinal : controllerList) {
            // Names are joined with commas and no leading comma, and they follow the order of the
            // given ordinal list, which getOrderedControllerList later reads back.
            order.append(order.length() == 0 ? "" : ",").append(allControllerList.get(ordinal).getClass().getSimpleName());
        }
        HealthSettingPreference.putString(context, PREFERENCE_FEATURE_ORDER, order.toString());
    }
}
