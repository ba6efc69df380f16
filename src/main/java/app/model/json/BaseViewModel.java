package app.model.json;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel {

    public BaseViewModel() {

        init();

    }

    /**
     * Subclass can override this method to initialize data members
     */
    public void init() {}

    /**
     * List of active fields to be serialized when compiling a request
     */
    public List<FieldMapping> fieldsForRequest = new ArrayList<FieldMapping>();

    /**
     * List of active fields to be deserialized when parsing a response
     */
    public List<FieldMapping> fieldsForResponse = new ArrayList<FieldMapping>();

    /**
     * This method may be called either in init() or in the constructor
     */
    public void addField(FieldMapping fieldMapping) {

        switch (fieldMapping.storingOption) {

            case MapperStoringOptionForReqCompile:
                fieldsForRequest.add(fieldMapping);
                break;

            case MapperStoringOptionForRspParse:
                fieldsForResponse.add(fieldMapping);
                break;

            case MapperStoringOptionForAll:
                fieldsForRequest.add(fieldMapping);
                fieldsForResponse.add(fieldMapping);
                break;

            default:
                break;

        }

    }

}
