package com.galdador.emkit.plugin.holder;

/**
 * A widget of a card screen: where it sits and the page it shows.
 */
public class WidgetHolder {
	private Position wp;
	private String url;

	public WidgetHolder(Position wp, String url) {
		this.wp = wp;
		this.url = url;
	}

	public Position getWp() {
		return wp;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Left and top offset and size of a widget, in pixels.
	 */
	public static class Position {
		private final int x, y, width, height;

		public Position(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
