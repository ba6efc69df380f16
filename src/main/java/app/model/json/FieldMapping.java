package app.model.json;

public final class FieldMapping {
	
	public static enum DataType {
		// Integer, Float or String
		MapperDataTypeNative,
		// true / false
		MapperDataTypeBoolean,
		// HashMap<String, Object>
		MapperDataTypeHashMap,
		// List<Object>
		MapperDataTypeArray,
		// Object defined by user
		MapperDataTypeObject
	}
	
	public static enum StoringOption {
		// Use this field when compiling the request, but ignore it on response deserialization
		MapperStoringOptionForReqCompile,
		// Use the field when parsing the response without adding it to the request
		MapperStoringOptionForRspParse,
		// Use the field for both request and response
		MapperStoringOptionForAll
	}
	
	/**
	 * Represents key in JSON objects
	 */
	public String jsonKey;
	/**
	 * Represents name of field inside Java object
	 */
	public String fieldName;
	/**
	 * Native type, array/list object, pure JSON or plain old Java object (POJO)
	 */
	public DataType dataType;
	/**
	 * Whether the field is used for the request, the response or both
	 */
	public StoringOption storingOption;
	/**
	 * If array or object type, a concrete class is required to be provided
	 * Note: The class must extend from BaseViewModel
	 */
	public Class<?> elementClass;

	private FieldMapping(Builder builder) {

		jsonKey = builder.jsonKey;
		fieldName = builder.fieldName;
		dataType = builder.dataType;
		storingOption = builder.storingOption;
		elementClass = builder.elementClass;

	}

	public static class Builder {

		public String jsonKey;
		public String fieldName;
		public DataType dataType;
		public StoringOption storingOption;
		public Class<?> elementClass;

		public FieldMapping build() {

			return new FieldMapping(this);

		}

	}

}
