package app.model.json;

import junit.framework.Assert;

import org.json.JSONObject;

public final class JsonSerializer {

	public static JsonSerializer instance;

	public JsonSerializer() {

		Assert.assertTrue("Duplication of singleton instance", instance == null);

	}

	public static final JsonSerializer getInstance() {

		if (instance == null) {

			instance = new JsonSerializer();

		}

		return instance;

	}

	/**
	 * This method is used to serialize an object into a JSON string
	 * @param object must be a BaseViewModel object
	 * @return a JSON formatted string, or null if nothing was serialized
	 */
	@SuppressWarnings("unchecked")
	public final String serialize(Object object) {

		String serializedString = null;

		try {

			JSONObject jsonObject = JsonMapper.toJson(object);
			if (jsonObject != null)
				serializedString = jsonObject.toString();

		} catch (MappingException e) {

			e.getMessage();

		}

		return serializedString;

	}

}
