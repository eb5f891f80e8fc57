/*
 * Tap listener that swaps one child group of a container for another, keeps the container's height
 * in step, and lays it out again in its scroll pane.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;

class SwapGroupListener extends TapGestureListener {
      SwapGroupListener(final MailReportPage pane, final Group removedGroup, final Group parentGroup,
                        final Group insertedGroup, final Group footerGroup) {
        super();
        this.pane = pane;
        this.removedGroup = removedGroup;
        this.parentGroup = parentGroup;
        this.insertedGroup = insertedGroup;
        this.footerGroup = footerGroup;
      }

      final MailReportPage pane;

      final Group removedGroup;

      final Group parentGroup;

      final Group insertedGroup;

      final Group footerGroup;


      @Override
      public void onTap(InputEvent event, float x, float y) {
        removedGroup.remove();
        parentGroup.addActor(insertedGroup);
        // The height grows by the difference between the two groups; for example, a 500 container
        // that swaps out 120 and takes in 200 becomes 580.
        parentGroup.setHeight(parentGroup.getHeight() - removedGroup.getHeight()
            + insertedGroup.getHeight());
        // The inserted group sits at the bottom, and the footer goes directly above it.
        insertedGroup.setY(0);
        footerGroup.setY(insertedGroup.getHeight());
        // A fresh layout is needed so the scroll pane picks up the new container height.
        UiHelper.layoutInScrollPane(parentGroup);
      }
    }
