/*
 * Builds rebate objects from a SOAP reply element. It makes one for each child that has children
 * of its own and reads three named values from each.
 */
package app.parser;

import com.rt.srs.mobile.object.AgentProductRebate;

import java.util.ArrayList;
import java.util.List;

import gdsoap.GDSoapElement;

/**
 * Reads the rebate list of GetAgentProductRebate: one AgentProductRebate per child element, from
 * its Denomination, RebateType and RebateRate.
 */
public class RebateParser {

    public static List<AgentProductRebate> parse(GDSoapElement element) {
        List<AgentProductRebate> rebates = new ArrayList<>();
        // A reply with no children gives an empty list, never null.
        if (element.subElements != null) {
            for (GDSoapElement child : element.subElements) {
                // Leaf children carry no rebate fields, so they are skipped instead of being added
                // as empty rebates.
                if (child.subElements == null) {
                    continue;
                }
                AgentProductRebate rebate = new AgentProductRebate();
                rebate.setDenomination(child.getChildValue("Denomination"));
                rebate.setRebateType(child.getChildValue("RebateType"));
                rebate.setRebateRate(child.getChildValue("RebateRate"));
                rebates.add(rebate);
            }
        }
        return rebates;
    }
}
