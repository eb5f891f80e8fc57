/*
 * Pool of Spinner2 instances. newObject creates a spinner, and free is routed to freeSpinner,
 * which returns the spinner to the pool and then sets it closable again.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.utils.Pool;

 final class SpinnerPool extends Pool {
     @Override
     public void free(Object object) {
         freeSpinner((Spinner2) object);
     }

     @Override
     protected Object newObject() {
         return create();
     }

     protected Spinner2 create() {
         return new Spinner2();
     }

     public void freeSpinner(Spinner2 object) {
         super.free(object);
         // Runs after the spinner is back in the pool, so a spinner obtained again starts
         // closable.
         object.setClosable(true);
     }
 }
