/*
 * Runnable posted to the app loop that deletes a GL texture by handle, but only if the text-image
 * generation still equals the one captured at posting; one shared buffer passes the handle to
 * glDeleteTextures.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

class TextureDeleter implements Runnable {
	private int textureId;
	private int generation;
	private static IntBuffer intBuffer = BufferUtils.newIntBuffer(1);

    TextureDeleter(int textureId, int generation) {
    	this.textureId = textureId;
    	this.generation = generation;
    }

	@Override
	public void run() {
		if(generation == StyledTextImage.generation) {
			intBuffer.put(0, textureId);
			((Buffer)intBuffer).position(0);
			((Buffer)intBuffer).limit(intBuffer.capacity());
			Gdx.gl.glDeleteTextures(1, intBuffer);
		}
	}
}
