/*
 * Takes the march array from the request made in MonsterMarchPage.requestMarches. It refills the
 * page's marches list in place, sorted by MarchComparator, and rebuilds the list. onComplete
 * clears loadingMarches so the page can send another request.
 */
package com.belrivio.sow.monsterpage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.march.March;

import java.util.Collections;

class MarchListCallback extends OverlayCallback<March[]>
{
	final MonsterMarchPage page;

	MarchListCallback(MonsterMarchPage page, Stage stage)
	{
		super(stage);
		this.page = page;
	}

	@Override
	public void setResult(March[] data)
	{
		super.setResult(data);

		page.marches.clear();
		
		// With a null result the list is left empty and is not rebuilt.
		if (data != null)
		{
			Collections.addAll(page.marches, data);
            Collections.sort(page.marches, new MarchComparator(this));
            
			page.buildMarchList();
		}
	}

	@Override
	public void onComplete()
	{
		super.onComplete();

		page.loadingMarches = false;
	}
}
