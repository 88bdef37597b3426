/*
 * Reads an XML configuration from app-private storage, or from the bundled asset of the same name
 * when that fails, and walks it with a pull parser. Each occurrence of one particular element has
 * its text-bearing child tags collected into a ConfigEntry appended to items. Other tags whose
 * next event is text are stored as trimmed strings in attributes, and one tag name is skipped
 * outright. loadConfig must run before the lookup methods, which scan items in insertion order.
 * Calling it again appends to items rather than replacing them.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;

public class XmlConfigParser {
	public String content = null;
	public List<ConfigEntry> items = new ArrayList<ConfigEntry>();
	public HashMap<String, String> attributes = new HashMap<String, String>();

	public static class ConfigEntry {
		public int index;
		public int type;
		public String name = "";
		public String value = "";
		public float weight = 0.0f;

		public int getType() {
			return type;
		}

		public int getIndex() {
			return index;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String describe() {
			return TextDecoder.decode(new byte[] {}, 114) + type
					+ StringDecoder.decode(new byte[] {}, 101) + index
					+ TextDecoder.decode(new byte[] {}, 246) + name
					+ StringDecoder.decode(new byte[] {}, 46) + value
					+ TextDecoder.decode(new byte[] {}, 148) + weight
					+ StringDecoder.decode(new byte[] {}, 145);
		}

	}

	/**
	 * Returns the whole file as a string decoded with the platform default charset, or null when
	 * neither the private file nor the asset can be opened or read.
	 */
	public final String readFileOrAsset(Context ctx, String filename) {
			try {
				FileInputStream input = ctx.openFileInput(filename);
				byte[] buffer = new byte[input.available()];
				input.read(buffer);
				input.close();
				return new String(buffer);
			} catch (IOException e) {
				// Falls back to the bundled asset of the same name
				try {
					InputStream input = ctx.getAssets().open(filename);
					byte[] buffer = new byte[input.available()];
					input.read(buffer);
					input.close();
					return new String(buffer);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			return null;
	}

	public void loadConfig(Context ctx, String configFile) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			String config = readFileOrAsset(ctx, configFile);
			// When nothing could be read, content, items and attributes are left as they were.
			if (config==null)
				return ;

			content = config;
			parser.setInput(new StringReader(config));
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType != XmlPullParser.START_TAG) {
					eventType = parser.next();
					continue;
				}
				String name = parser.getName();
				// The parser moves past the start tag first, so eventType now holds the event
				// after it, and the checks below inspect that event.
				eventType = parser.next();
				if (TextDecoder.decode(new byte[] {}, 25).equals(name)) {
					continue;
				}
				if (TextDecoder.decode(new byte[] {}, 213).equals(name)) {
					// Child tags fill one entry until the entry's closing tag
					ConfigEntry entry = null;
					// Consumes events until the entry's closing tag. A child counts only when its
					// very next event is text, so empty or nested children set nothing.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						if (eventType == XmlPullParser.START_TAG) {
							String field = parser.getName();
							if (parser.next() == XmlPullParser.TEXT) {
								String value = parser.getText();
								if (value != null) {
									value = value.trim();
									if (entry==null)
										entry = new ConfigEntry();
									// An unrecognised child name still creates the entry but sets
									// no field. A non-numeric type, index or weight throws, which
									// ends the whole parse in the outer catch while keeping
									// entries already added.
									if (TextDecoder.decode(new byte[] {}, 192).equals(field))
										entry.setType(Integer.parseInt(value));
									else if (TextDecoder.decode(new byte[] {}, 243)
											.equals(field))
										entry.setIndex(Integer.parseInt(value));
									else if (TextDecoder.decode(new byte[] {}, 202)
											.equals(field))
										entry.setName(value);
									else if (TextDecoder.decode(new byte[] {}, 65)
											.equals(field))
										entry.setValue(value);
									else if (TextDecoder.decode(new byte[] {}, 236)
											.equals(field))
										entry.setWeight(Float.parseFloat(value));

								}
							}
						} else if (eventType == XmlPullParser.END_TAG
								&& TextDecoder.decode(new byte[] {}, 219)
										.equals(parser.getName())) {
							// An entry element with no text-bearing child produces no entry.
							if (entry != null) {
								items.add(entry);
							}
							break;
						}
						eventType = parser.next();
					}
					continue;
				}
				// Text right after a non-entry start tag becomes that tag's attribute value. A
				// repeated tag name overwrites the earlier value.
				if (eventType == XmlPullParser.TEXT) {
					String value = parser.getText();
					if (value != null) {
						attributes.put(name, value.trim());
					}
				}
			}

		} catch (Exception e) {
			// Any failure, including malformed XML, is only logged, and whatever was parsed before
			// it remains.
			String s = e.toString();
			Log.e(StringDecoder.decode(new byte[] {}, 79), s);
		}

	}

	public String getContent() {
		return content;
	}

	

	/**
	 * Returns null rather than an empty list when no entry has the type, so callers must check for
	 * null.
	 */
	public List<ConfigEntry> getItemsByType(int type) {
		List<ConfigEntry> results = null;
		for (ConfigEntry e : items) {
			if (e != null && e.getType() == type) {
				if (results == null)
					results = new ArrayList<ConfigEntry>();
				results.add(e);
			}
		}
		return results;
	}

	/**
	 * Returns the earliest-added entry with this type, or null if there is none.
	 */
	public ConfigEntry findFirstByType(int type) {
		for (ConfigEntry e : items) {
			if (e != null && e.getType() == type) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Both type and index must match. When several entries match, the first one added wins.
	 */
	public ConfigEntry findItem(int type, int index) {
		for (ConfigEntry e : items) {
			if (e != null && e.getType() == type && e.getIndex() == index) {
				return e;
			}
		}

		return null;
	}


	public int getItemCount() {
		return items.size();
	}

	
}
