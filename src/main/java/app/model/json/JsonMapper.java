/*
 * Converts between BaseViewModel objects and org.json objects by reflection, driven by each
 * model's FieldMapping lists. toJson walks fieldsForRequest, finds each Java field by a
 * case-insensitive name search up the class hierarchy, reads it and writes it under jsonKey,
 * recursing into nested models and model arrays. fromJson walks fieldsForResponse the other way,
 * creating elementClass instances for nested values and recursing into them. Both directions share
 * the findField, getFieldValue and setFieldValue helpers, so the name-matching and null-handling
 * rules are the same for both.
 */
package app.model.json;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.json.FieldMapping.DataType;

public final class JsonMapper {

	/**
	 * Returns null for a null input and also for a model whose mappings wrote no keys; any other
	 * non-BaseViewModel input throws.
	 */
	public static final JSONObject toJson(Object object) throws MappingException {

		JSONObject jsonObject = null;

		if (object != null) {

			if (object instanceof BaseViewModel) {

				jsonObject = new JSONObject();

				BaseViewModel viewModel = (BaseViewModel) object;

				for (FieldMapping mapping : viewModel.fieldsForRequest) {

					Field field;
					// An unmatched fieldName still emits the key with JSON null. For example, a
					// model whose only mapping names a missing field yields {"key":null}, not
					// null.
					if ((field = findField(object, mapping)) == null) {

						putJsonValue(jsonObject, mapping.jsonKey, JSONObject.NULL);
						continue;

					}

					// A null list, an empty list, or a list whose elements all turn out null
					// leaves the key out entirely.
					if (mapping.dataType == DataType.MapperDataTypeArray) {

						JSONArray array = null;

						if (getFieldValue(field, object) != null) {

							List<Object> list = (List<Object>) getFieldValue(field, object);

							if (!list.isEmpty()) {

								array = new JSONArray();

								if (mapping.elementClass != null) {

									for (Object subObj : list) {

										// Each element goes through toJson, so elements must be
										// BaseViewModel instances; null elements return null here
										// and are skipped.
										JSONObject subJson = toJson(subObj);

										if (subJson != null)
											array.put(subJson);

									}

								}
								else {

									// Without an elementClass, raw non-null values are copied as
									// they are.
									for (int i = 0; i < list.size(); i++)
										if (list.get(i) != null)
											array.put(list.get(i));

								}

							}

						}

						if (array != null && array.length() > 0)
							putJsonValue(jsonObject, mapping.jsonKey, array);

					}
					else if (mapping.dataType == DataType.MapperDataTypeObject) {

						// toJson(null) returns null, so a null field or a nested model that writes
						// no keys omits the key.
						JSONObject obj = toJson(getFieldValue(field, object));

						if (obj != null && obj.length() > 0)
							putJsonValue(jsonObject, mapping.jsonKey, obj);

					}
					else if (mapping.dataType == DataType.MapperDataTypeBoolean && getFieldValue(field, object) == null) {

						// A null boolean field is written as false. For other types, null values
						// are omitted and non-null values are written as they are.
						putJsonValue(jsonObject, mapping.jsonKey, false);

					}
					else if (getFieldValue(field, object) != null)
						putJsonValue(jsonObject, mapping.jsonKey, getFieldValue(field, object));

				}

				// Returning null here is what makes JsonSerializer.serialize return a null string.
				if (jsonObject.length() == 0)
					jsonObject = null;

			}
			else {

				throw new MappingException("Serialize value must be either BaseViewModel or Map object");

			}

		}

		return jsonObject;

	}

	/**
	 * A null object throws, since null is not a BaseViewModel.
	 */
	public static final void fromJson(Object object, JSONObject jsonObject) throws MappingException {

		if (object instanceof BaseViewModel) {

			BaseViewModel viewModel = (BaseViewModel) object;

			for (FieldMapping mapping : viewModel.fieldsForResponse) {

				Field field;
				// Unlike toJson, a mapping with no matching field is skipped silently.
				if ((field = findField(object, mapping)) == null)
					continue;

				// A missing key or a JSON null resets the field: false for booleans, and for other
				// types null, which setFieldValue turns into zero for numeric fields.
				if (jsonObject.opt(mapping.jsonKey) == JSONObject.NULL || jsonObject.opt(mapping.jsonKey) == null) {

					if (mapping.dataType == DataType.MapperDataTypeBoolean)
						setFieldValue(field, object, false);
					else
						setFieldValue(field, object, null);

					continue;

				}

				if (mapping.dataType == DataType.MapperDataTypeArray) {

					JSONArray array = (JSONArray) getJsonValue(jsonObject, mapping.jsonKey);
					// A non-null field value must be a List; it is cleared and refilled rather
					// than replaced.
					List occurrences = (List) getFieldValue(field, object);
					Object item;

					if (occurrences != null)
						occurrences.clear();
					else
						occurrences = new ArrayList<Object>();
					for (int i = 0; i < array.length(); i++) {

						if (mapping.elementClass != null) {

							try {

								// elementClass needs a usable no-arg constructor. Any exception
								// here, including a MappingException from the nested call or an
								// array item that is not a JSONObject, is rethrown with this fixed
								// message.
								item = mapping.elementClass.newInstance();
								fromJson(item, (JSONObject) array.opt(i));

								if (item != null)
									occurrences.add(item);

							} catch (Exception e) {
								throw new MappingException("Object to be deserialized into must be BaseViewModel object");
							}

						}
						else {

							occurrences.add(array.opt(i));

						}

					}

					// An empty JSON array is stored as null, matching toJson, which leaves out
					// empty lists.
					if (!occurrences.isEmpty()) {

						setFieldValue(field, object, occurrences);

					}
					else {

						setFieldValue(field, object, null);

					}

				}
				else if (mapping.dataType == DataType.MapperDataTypeObject) {

					Object obj = null;

					// With no elementClass, obj stays null and the nested fromJson call throws.
					if (mapping.elementClass != null) {

						try {

							obj = mapping.elementClass.newInstance();

						} catch (Exception e) {
							throw new MappingException("Object to be deserialized into must be BaseViewModel object");
						}

					}

					fromJson(obj, jsonObject.optJSONObject(mapping.jsonKey));

					setFieldValue(field, object, obj);

				}
				else {

					// JSON values are assigned as they are. For example, the number 5 read into a
					// String field raises IllegalArgumentException, which setFieldValue turns into
					// a MappingException.
					setFieldValue(field, object, getJsonValue(jsonObject, mapping.jsonKey));

				}

			}

		}
		else {

			throw new MappingException("Object to be deserialized into must be BaseViewModel object");

		}

	}

	/**
	 * Returns null when the key is absent, because get throws JSONException in that case.
	 */
	public static Object getJsonValue(JSONObject jsonObject, String key) {

		Object object = null;

		try {

			object = jsonObject.get(key);

		} catch (JSONException e) {

			String.format("Fail deserializing field [%s]", key);

		}

		return object;

	}

	/**
	 * Matching ignores case and the first hit wins. Because subclass fields are listed before
	 * superclass fields, a subclass field hides a superclass field of the same name.
	 */
	public static Field findField(Object object, FieldMapping mapping) {

		Field field = null;
		List<Field> fields = collectFields(object.getClass(), new ArrayList<Field>());

		for (Field subField : fields) {

			if (subField.getName().equalsIgnoreCase(mapping.fieldName)) {

				field = subField;
				break;

			}

		}

		return field;

	}

	/**
	 * Appends to the given list and returns that same list. The recursion stops at Object, whose
	 * superclass is null.
	 */
	public static List<Field> collectFields(Class<?> clazz, List<Field> fields) {

		for (Field field : clazz.getDeclaredFields())
			fields.add(field);

		if (clazz.getSuperclass() != null)
			collectFields(clazz.getSuperclass(), fields);

		return fields;

	}

	/**
	 * setAccessible lets private fields be read. If access fails, the method returns null.
	 */
	public static Object getFieldValue(Field field, Object object) {

		Object value = null;

		try {

			field.setAccessible(true);
			value = field.get(object);

		} catch (IllegalAccessException e) {

			String.format("Fail retrieving value of field [%s]", field.getName());

		}

		return value;

	}

	public static void putJsonValue(JSONObject jsonObject, String key, Object object) {

		try {

			// Null values and empty arrays become JSONObject.NULL, so the key stays present.
			if (object == null || (object instanceof JSONArray && ((JSONArray) object).length() == 0))
				jsonObject.put(key, JSONObject.NULL);
			else
				jsonObject.put(key, object);

		} catch (JSONException e) {

			String.format("Fail serializing field [%s]", key);

		}

	}

	/**
	 * A wrong value type surfaces as a MappingException that carries the cause.
	 */
	public static void setFieldValue(Field field, Object object, Object value) throws MappingException {

		try {

			field.setAccessible(true);

			if (value == null) {

				// A null bound for a numeric field of one of the listed types becomes zero; any
				// other type keeps null. A null for an unlisted primitive such as boolean fails in
				// field.set.
				if (field.getType().getName().equalsIgnoreCase(Integer.class.getName()) || field.getType().getName().equalsIgnoreCase(Double.class.getName()) ||
						field.getType().getName().equalsIgnoreCase(Float.class.getName()) || field.getType().getName().equalsIgnoreCase(Long.class.getName()) ||
						field.getType().getName().equalsIgnoreCase("int") || field.getType().getName().equalsIgnoreCase("double") ||
						field.getType().getName().equalsIgnoreCase("float") || field.getType().getName().equalsIgnoreCase("long")) {

					// Worked example: null into a Double field gives 0d. Null into a primitive
					// double field gives the Integer 0, which field.set widens to 0.0.
					value = field.getType() == Double.class ? (Object) 0d : field.getType() == Float.class ? (Object) 0f : field.getType() == Long.class ? (Object) 0L : (Object) 0;

				}
				else
					value = null;

			}

			field.set(object, value);

		} catch (IllegalAccessException e) {

			String.format("Fail setting value of field [%s]", field.getName());

		} catch (IllegalArgumentException e) {

			throw new MappingException(String.format("Fail setting value of field [%s] due to wrong object type", field.getName()), e);

		}

	}

}
