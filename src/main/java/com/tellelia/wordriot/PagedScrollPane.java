package com.tellelia.wordriot;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A horizontal scroll pane of pages, each as wide as the pane, side by side with a gap between
 * them. When the finger lets go and any fling has run out, the pane settles on the nearest page.
 */
public class PagedScrollPane extends ScrollPane {

	private final Table content;
	private float pageSpacing;

	public PagedScrollPane() {
		super(null);
		content = new Table();
		setWidget(content);
	}

	public void addPage(Actor page) {
		content.add(page).expandY().fillY();
	}

	public void setPageSpacing(float pageSpacing) {
		this.pageSpacing = pageSpacing;
		invalidate();
	}

	@Override
	public void layout() {
		for (Cell<?> cell : content.getCells()) {
			cell.width(getWidth()).spaceRight(pageSpacing);
		}
		content.invalidate();
		super.layout();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!isPanning() && !isDragging() && !isFlinging() && content.getChildren().size > 0) {
			float step = getWidth() + pageSpacing;
			int page = Math.round(getScrollX() / step);
			page = Math.max(0, Math.min(content.getChildren().size - 1, page));
			if (getScrollX() != page * step) {
				setScrollX(page * step);
			}
		}
	}
}
