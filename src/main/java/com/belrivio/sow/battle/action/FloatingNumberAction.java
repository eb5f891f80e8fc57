/*
 * Animates a BitmapTextLabel as a rising counter. During the first half of the duration the text
 * counts up from 0 toward the value while the label rises by RISE_HEIGHT. It then shows the exact
 * value at the top once and holds it. At end the label is hidden and returned to its starting y.
 * The font applied in begin is picked at create from the healing flag.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.belrivio.sow.widgets.BitmapTextLabel;

/** Custom floating number action. */
public class FloatingNumberAction extends TemporalAction {
    /** The vertical range covered by this action. */
    static final float RISE_HEIGHT = 30f;

    private String label;
    private float startY;
    private int value;
    private boolean numberShown;

    public static FloatingNumberAction create( int value, float duration, boolean healing ) {
        FloatingNumberAction action = Actions.action( FloatingNumberAction.class );
        action.value = value;
        action.setDuration(duration);
        // The font name differs for healing and non-healing numbers, and begin applies it to the
        // label.
        action.label = healing ? "r" : "w";
        return action;
    }

    @Override
    protected void begin() {
        BitmapTextLabel label = (BitmapTextLabel)getActor();
        startY = label.getY();
        // Cleared on every begin so a restarted or pooled action writes the final value again.
        numberShown = false;
        label.setFontName( this.label );
        label.setText( "0");
        label.setVisible( true );
        label.setColor( 1, 1, 1, 1 );
    }

    @Override
    protected void update( float percent ) {
        BitmapTextLabel label = (BitmapTextLabel)getActor();
        // Maps the first half of the duration onto 0..1, e.g. percent 0.25 gives 0.5, so a value
        // of 80 shows "40" at startY + 15.
        float halfTime = 2*percent;
        if( halfTime < 1) {
            label.setText( String.valueOf((int)( halfTime * value )) );
            label.setY( startY +  halfTime * RISE_HEIGHT);
            label.setColor( 1, 1, 1, 1  );
        } else if( ! numberShown ) {
            numberShown = true;
            label.setText( String.valueOf(value) );
            label.setY( startY + RISE_HEIGHT );
            label.setColor( 1, 1, 1, 1  );
        }
    }

    @Override protected void end() {
        BitmapTextLabel label = (BitmapTextLabel)getActor();
        label.setVisible( false );
        // Putting y back lets the same label start from its original spot the next time it is
        // used.
        label.setY( startY );
    }
}
