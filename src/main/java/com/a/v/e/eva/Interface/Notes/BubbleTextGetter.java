/*
 * Callback contract returning the bubble text to show for a given position.
 */
package com.a.v.e.eva.Interface.Notes;

public interface BubbleTextGetter {
    String getTextToShowInBubble(int pos);

}
