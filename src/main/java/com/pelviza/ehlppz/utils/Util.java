/*
 * Draws distinct random integers from an inclusive range by rejection, retrying a slot whenever
 * its draw repeats an earlier value.
 */
package com.pelviza.ehlppz.utils;

public class Util {
    /**
     * 获取指定位数且不重复的随机数
     * @param digit   位数
     * @param from    限定随机数最小值
     * @param to      限定随机数最大值
     * @return        返回结果
     */
    public static int[] randomNumber(int from, int to, int digit){
        // Rejects a request for more distinct numbers than the range holds, for example more than
        // 5 with from=1 and to=5, and rejects a reversed range.
        if(digit > to-from+1 || to < from){
            return null;
        }
        // A digit of 0 yields an empty array.
        int[] results = new int[digit];
        for(int i = 0; i < results.length; i++){
            // Math.random is in [0, 1), so the result is from..to inclusive. With from=1 and to=5,
            // a draw of 0.73 gives 0.73*5=3.65, cast to 3, plus 1 is 4.
            int number = (int)(Math.random()*(to+1-from))+from;
            int flag = 1;
            // 只与已生成的数比较
            for(int j = 0; j < i; j++){
                if(number == results[j]){
                    flag = 0;
                    break;
                }
            }
            if(flag == 1){
                results[i] = number;
            }else{
                // Decrementing i makes the loop's i++ retry the same slot; as digit nears the
                // range size, more draws are needed to hit the values still unused.
                i = i-1;
            }
        }
        return results;
    }
}
